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
}
