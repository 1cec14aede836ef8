/*
 * Keeps its own copy of the shown list. submitList diffs the previous list against the new one
 * using the comparisons the caller passes in, then swaps in the new list and dispatches the
 * changes. Each row shows its item's toString().
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R

/**
 * A list of plain items, each shown as its text in one row (item_text_row). Each new list is diffed
 * against the last with the comparisons recycler.bindItems hands in.
 */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<Any?> = emptyList()

    fun submitList(newItems: List<Any?>, areItemsTheSame: (Any?, Any?) -> Boolean, areContentsTheSame: (Any?, Any?) -> Boolean) {
        /**
         * Captured before items is replaced, so the diff callback compares against the list shown
         * before this call.
         */
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
        })
        /**
         * The new list must be in place before dispatching, because the notifications make the
         * recycler call getItemCount and bind rows from items.
         */
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null item shows as the text "null".
        holder.text.text = items[position].toString()
    }
}
