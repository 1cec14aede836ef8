package viewutils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout

/** Insets of a screen's views. */
object ViewInsets {

    /** The view is padded below the status bar. */
    fun applyTopInset(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(top = top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
    }

    /** The app bar is lifted only by the scroll listener, not by its own target lookup. */
    fun prepareForScroll(appBarLayout: AppBarLayout) {
        appBarLayout.isLiftOnScroll = false
        appBarLayout.setLifted(false)
    }

    /** The view is padded by the system bars: the screen is drawn edge to edge. */
    fun applyTo(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = left + bars.left, top = top + bars.top, right = right + bars.right, bottom = bottom + bars.bottom)
            insets
        }
    }
}
