package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/** Whether the window's content is laid out inside the system bars. */
object WindowFitting {
    fun setDecorFits(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
