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
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only layouts with a binding carry a "layout/…" root tag.
        val binding = if ((view.tag as? String)?.startsWith("layout/") == true) DataBindingUtil.bind<ViewDataBinding>(view) else null
        return Holder(view, binding)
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
