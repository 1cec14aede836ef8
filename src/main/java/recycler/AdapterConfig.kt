package recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * How a list binds its items: [diffCallback] compares them, [viewHolderFactory] makes a row
 * holder (an adapter.BindingViewHolder) from the parent view group and the view type.
 */
class AdapterConfig<T>(
    val diffCallback: DiffUtil.ItemCallback<T>,
    val viewHolderFactory: (Any?, Any?) -> Any?,
)
