/*
 * View helpers for the chatbot screen that show or hide a layout through an AnimationRunner, or
 * attach a touch listener.
 */
package app.chatbot

import animation.AnimationRequest
import animation.AnimationRunner
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The view becomes GONE only when the out-animation ends, so it stays visible while the animation
 * runs.
 */
fun ConstraintLayout.hideWithAnimation(animationRunner: AnimationRunner) {
    animationRunner.animateOut(
        this,
        AnimationRequest(onEnd = { visibility = View.GONE })
    )
}

/**
 * Suppresses the lint warning about a touch listener on a view with no performClick call.
 */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setOnOutsideTouchListener(onOutsideTouch: () -> Unit) {
    setOnTouchListener(OutsideTouchListener(this, onOutsideTouch))
}

fun ConstraintLayout.showWithAnimation(animationRunner: AnimationRunner) {
    // The view is made visible before the animation starts, and again in onStart.
    visibility = View.VISIBLE
    animationRunner.animateIn(
        this,
        AnimationRequest(onStart = { visibility = View.VISIBLE })
    )
}
