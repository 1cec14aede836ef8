package animation

/** What to do when a view's animation starts and when it ends. */
data class AnimationRequest(val onStart: () -> Unit = {}, val onEnd: () -> Unit = {})
