package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [BindableItem]s: each row inflates the item's layout, binds the item to the layout's
 * binding (when the layout has one) and reports taps with [onClick]. [idOf] gives the rows' ids.
 */
class BindingListAdapter<T : BindableItem>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onClick: (T) -> Unit,
    private val idOf: (T) -> Long,
) : ListAdapter<T, BindingListAdapter.Holder>(diffCallback) {

    class Holder(view: View, val binding: ViewDataBinding?) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = getItem(position).layoutId

    override fun getItemId(position: Int): Long = idOf(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return Holder(binding?.root ?: inflater.inflate(viewType, parent, false), binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding?.let {
            it.setVariable(0, item)
            it.executePendingBindings()
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
