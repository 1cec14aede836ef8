package ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import consentmode.ConsentItem

/** Shared list diff; [kind] picks which rows it compares. Contents compare by equality. */
class ItemCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        // Consent rows: one row per consent.
        1 -> (oldItem as ConsentItem).kind == (newItem as ConsentItem).kind
        else -> throw IllegalArgumentException("No rows of kind $kind")
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
