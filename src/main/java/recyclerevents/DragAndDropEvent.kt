package recyclerevents

import androidx.recyclerview.widget.DiffUtil

/** Compares list items by equality: equal items are the same row with the same content. */
class DragAndDropEvent<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
