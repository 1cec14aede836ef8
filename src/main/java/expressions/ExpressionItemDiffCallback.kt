package expressions

import androidx.recyclerview.widget.DiffUtil

/** Rows of an expression list are the same row when their kind and id match; their content when equal. */
object ExpressionItemDiffCallback : DiffUtil.ItemCallback<ExpressionListItem>() {

    override fun areItemsTheSame(oldItem: ExpressionListItem, newItem: ExpressionListItem): Boolean =
        oldItem::class == newItem::class && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ExpressionListItem, newItem: ExpressionListItem): Boolean = oldItem == newItem
}
