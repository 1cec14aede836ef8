package app.ui.view

import android.view.View

object ViewExtensions {
    /** VISIBLE when [shown], else GONE. */
    @JvmStatic
    fun shownIf(view: View, shown: Boolean) {
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /** VISIBLE when [visible], else INVISIBLE (the view keeps its space). */
    @JvmStatic
    fun visibleIf(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
