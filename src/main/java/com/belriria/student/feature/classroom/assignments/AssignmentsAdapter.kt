/*
 * Shows assignment list items in a RecyclerView and uses each row's layout resource id as its view
 * type, so onCreateViewHolder can inflate it directly. Binding fills header and lesson rows by
 * looking up their text views; empty and loading rows need no data. DiffUtil matches headers by id
 * and lessons by id together with assignment id, and compares contents by equality.
 */
package com.belriria.student.feature.classroom.assignments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.classroom.AssignmentListItem
import app.tags.AssignmentStatusUi
import com.belriria.student.R

/** The rows of an assignments page: assignment headers, their lessons, the empty and loading rows. */
class AssignmentsAdapter(
    private val onItemClicked: (AssignmentListItem) -> Unit,
) : ListAdapter<AssignmentListItem, AssignmentsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * For example, a Lesson at position 3 gives R.layout.item_assignment_lesson, which
     * onCreateViewHolder receives as viewType and inflates.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is AssignmentListItem.Header -> R.layout.item_assignment_group_header
        is AssignmentListItem.Lesson -> R.layout.item_assignment_lesson
        AssignmentListItem.Empty -> R.layout.item_assignment_empty
        AssignmentListItem.Loading -> R.layout.item_assignment_loading
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val view = holder.itemView
        val context = view.context
        when (item) {
            is AssignmentListItem.Header -> {
                view.findViewById<TextView>(R.id.assignment_title).text = item.title
                view.findViewById<TextView>(R.id.assignment_subtitle).apply {
                    text = item.subtitle
                    // A null subtitle is hidden with GONE, so it takes no space in the row.
                    visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
                }
                // Statuses other than these three produce an empty string, which drops out of the
                // joined text.
                val status = when (val ui = item.assignmentStatusUi) {
                    is AssignmentStatusUi.Pending -> context.getString(R.string.assignment_deadline, ui.deadline)
                    is AssignmentStatusUi.LateSubmitted -> context.getString(R.string.assignment_late_submitted, ui.deadline)
                    AssignmentStatusUi.Solved -> context.getString(R.string.assignment_solved)
                    else -> ""
                }
                val type = if (item.assignmentTypeUi == AssignmentStatusUi.Locked) context.getString(R.string.assignment_locked) else ""
                // For example, a Pending status with a Locked type joins as "deadline text ·
                // locked text"; with neither, the text is empty.
                view.findViewById<TextView>(R.id.assignment_status).text = listOf(status, type).filter { it.isNotEmpty() }.joinToString(" · ")
            }
            is AssignmentListItem.Lesson -> {
                view.findViewById<TextView>(R.id.lesson_title).text = item.title
                view.findViewById<TextView>(R.id.lesson_subtitle).text = item.subtitle
                // A null score sets null text, which leaves the view empty.
                view.findViewById<TextView>(R.id.lesson_score).text = item.score?.let { context.getString(R.string.assignment_score, it) }
                // Only lesson rows are made clickable here.
                view.setOnClickListener { onItemClicked(item) }
            }
            else -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<AssignmentListItem>() {
        override fun areItemsTheSame(oldItem: AssignmentListItem, newItem: AssignmentListItem): Boolean = when {
            oldItem is AssignmentListItem.Header && newItem is AssignmentListItem.Header -> oldItem.id == newItem.id
            oldItem is AssignmentListItem.Lesson && newItem is AssignmentListItem.Lesson ->
                oldItem.id == newItem.id && oldItem.assignmentId == newItem.assignmentId
            else -> oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AssignmentListItem, newItem: AssignmentListItem): Boolean = oldItem == newItem
    }
}
