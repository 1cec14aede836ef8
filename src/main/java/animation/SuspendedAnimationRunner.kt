package animation

import android.view.View

/**
 * Shows and hides a screen's suspended-state overlay: it fades in from the bottom when the state
 * becomes suspended and fades out when it ends.
 */
class SuspendedAnimationRunner(private val durationMillis: Long = 250L) {

    fun run(view: View, isSuspended: Boolean) {
        view.animate().cancel()
        if (isSuspended) {
            if (view.visibility == View.VISIBLE && view.alpha == 1f) return
            view.alpha = 0f
            view.translationY = view.height.toFloat()
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).translationY(0f).setDuration(durationMillis).withEndAction(null).start()
        } else {
            if (view.visibility != View.VISIBLE) return
            view.animate().alpha(0f).translationY(view.height.toFloat()).setDuration(durationMillis)
                .withEndAction { view.visibility = View.GONE }.start()
        }
    }
}
