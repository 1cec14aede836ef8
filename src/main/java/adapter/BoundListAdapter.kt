package adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list whose rows are [layoutRes] bound to their item (each new list diffed by equality); a tap
 * on a row calls [onItemClick] with the item and its position.
 */
open class BoundListAdapter<T : Any>(private val layoutRes: Int, var onItemClick: ((T, Int) -> Unit)? = null) :
    ListAdapter<T, BindingViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder<T>(parent, layoutRes) { item, position -> onItemClick?.invoke(item, position) }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) = holder.bind(getItem(position))
}
