/*
 * Binds fragment_shop's views by mapping the inflated tree once into a five-slot array. Slot 0 is
 * the root and slots 1 to 4 are the views listed by id in the companion table. The dirty flags
 * only track whether a rebind is pending: invalidateAll raises a flag and requests a rebind, and
 * executeBindings clears it. No variable is bound, so nothing is written to the views.
 */
package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ShopViewModel
import com.belriria.student.R
import com.google.android.material.appbar.AppBarLayout

/**
 * The binding of fragment_shop (the mapper's FragmentShopBinding): the app bar with the back and
 * menu toolbars, and the list of shop items.
 */
class ShopBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Five slots: the root plus the four ids in sViewsWithIds. The table's numbers must match the
     * indexes read below, or the casts fail.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    val rootLayout: LinearLayout = bindings[0] as LinearLayout
    val appbarLayout: AppBarLayout = bindings[1] as AppBarLayout
    val toolbar: Toolbar = bindings[2] as Toolbar
    val menuToolbar: Toolbar = bindings[3] as Toolbar
    val shopRecyclerView: RecyclerView = bindings[4] as RecyclerView
    /**
     * Starts at -1 (all bits set), so the binding reports pending work until a rebind clears it;
     * init's invalidateAll then sets it to 1.
     */
    private var mDirtyFlags: Long = -1

    var viewModel: ShopViewModel? = null

    init {
        rootLayout.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    /**
     * No variable is accepted, so viewModel is a plain field and setVariable always reports false.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Only clears the flag, so hasPendingBindings turns false; no view takes a value from the
     * binding.
     */
    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
    }

    private companion object {
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.shop_appbar_layout, 1)
            put(R.id.shop_toolbar, 2)
            put(R.id.shop_menu_toolbar, 3)
            put(R.id.shop_recycler_view, 4)
        }
    }
}
