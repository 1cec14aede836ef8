package animation

import android.view.View

/** Runs the screens' transition animations (the onboarding host only holds it). */
class AnimationRunner {

    /** Fades [view] in. */
    fun animateIn(view: View, request: AnimationRequest) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(DURATION).withStartAction(request.onStart).withEndAction(request.onEnd).start()
    }

    /** Fades [view] out. */
    fun animateOut(view: View, request: AnimationRequest) {
        view.animate().alpha(0f).setDuration(DURATION).withStartAction(request.onStart).withEndAction(request.onEnd).start()
    }

    private companion object {
        const val DURATION = 250L
    }
}
