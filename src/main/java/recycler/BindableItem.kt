package recycler

import item.Identifiable

/** A row of a [BindingListAdapter]: its layout, bound to the row as the binding's variable. */
interface BindableItem : Identifiable {
    val layoutId: Int
}
