package settingslist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A row of a [SettingsListAdapter]: shows the item of its position. */
abstract class SettingsRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Any)
}

/**
 * A settings list: rows are made by the screen's row factory and each new list is diffed against
 * the last with the screen's item callback (both given by recycler.bindList).
 */
class SettingsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var createHolder: (ViewGroup, Int) -> RecyclerView.ViewHolder
    private lateinit var diffCallback: DiffUtil.ItemCallback<Any>
    private var items: List<Any> = emptyList()

    fun setUp(createHolder: (ViewGroup, Int) -> RecyclerView.ViewHolder, diffCallback: DiffUtil.ItemCallback<Any>) {
        this.createHolder = createHolder
        this.diffCallback = diffCallback
    }

    fun submitList(newItems: List<Any>) {
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
        })
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as SettingsRowHolder).bind(items[position])
}
