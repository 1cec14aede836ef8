package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row inflated from a data-binding layout: [bind] hands the row's item to the layout's
 * binding, and a click on the row calls [actionCallback] with the item and its position.
 */
class BindingViewHolder<T>(
    parent: ViewGroup,
    layoutRes: Int,
    private val actionCallback: ((T, Int) -> Unit)? = null,
) : RecyclerView.ViewHolder(inflate(parent, layoutRes).root) {

    val binding: ViewDataBinding = DataBindingUtil.getBinding(itemView)!!

    private var item: T? = null

    init {
        if (actionCallback != null) {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                val current = item
                if (position != RecyclerView.NO_POSITION && current != null) actionCallback.invoke(current, position)
            }
        }
    }

    fun bind(item: T) {
        this.item = item
        // Each row layout has one variable: the row's item.
        binding.setVariable(0, item)
        binding.executePendingBindings()
    }

    private companion object {
        fun inflate(parent: ViewGroup, layoutRes: Int): ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutRes, parent, false)
    }
}
