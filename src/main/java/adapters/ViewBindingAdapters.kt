package adapters

import android.view.View

object ViewBindingAdapters {
    /** VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** INVISIBLE when [hidden] (the view keeps its place), else VISIBLE. */
    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) {
        view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    /** The text of a field, read out for the view that holds it (its content description). */
    @JvmStatic
    fun bindText(view: View, text: String?) {
        view.contentDescription = text
    }
}
