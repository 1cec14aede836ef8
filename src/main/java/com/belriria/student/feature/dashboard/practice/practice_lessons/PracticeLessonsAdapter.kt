/*
 * A RecyclerView adapter for the practice lesson list. Each ListItem gives its own view type,
 * which ViewTypeFactory maps to a layout. Binding fills only the headers, lessons and empty
 * states. Every row forwards its tap to onItemClick, and submit replaces the whole list.
 */
package com.belriria.student.feature.dashboard.practice.practice_lessons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import search.emptystate.ListItem
import search.emptystate.ViewTypeFactory

/** The rows of [ListItem]: the level header, lessons, placeholders and the empty state; a tap goes to [onItemClick]. */
internal class PracticeLessonsAdapter(private val onItemClick: (ListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ListItem> = emptyList()

    fun submit(newItems: List<ListItem>) {
        items = newItems
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's viewType is the key that onCreateViewHolder passes to ViewTypeFactory.layoutFor.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ViewTypeFactory.layoutFor(viewType), parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.itemView
        when (item) {
            is ListItem.LevelHeader -> row.findViewById<TextView>(R.id.level_header_title).text =
                item.level.displayName.ifEmpty { item.level.displayLevel }
            is ListItem.Lesson -> {
                row.findViewById<TextView>(R.id.lesson_title).text = item.title
                // The lock shows when the lesson is locked in either way.
                row.findViewById<ImageView>(R.id.lesson_lock).visibility =
                    if (item.isLocked || item.isSalesLocked) View.VISIBLE else View.GONE
            }
            is ListItem.Empty -> {
                // A null titleResId leaves the title empty.
                row.findViewById<TextView>(R.id.empty_state_title).text = item.state.titleResId?.let { row.context.getString(it) }
                row.findViewById<TextView>(R.id.empty_state_description).setText(item.state.descResId)
                row.findViewById<ImageView>(R.id.empty_state_illustration).setImageResource(item.state.illustrationResId)
            }
            else -> Unit
        }
        // Every row, including headers and empty states, forwards its tap.
        row.setOnClickListener { onItemClick(item) }
    }
}
