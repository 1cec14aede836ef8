package pronunciation

/** A touch on the record button; Ignored when the screen did not take it (no microphone permission). */
sealed class TouchEvent {
    object Down : TouchEvent()
    object Up : TouchEvent()
    object Ignored : TouchEvent()
}

/** What a touch means to the recognizer: press starts recording, release ends it. */
enum class TouchGesture {
    PRESS,
    RELEASE,
    NONE,
}

/** A touch read with the one before it: down presses, an up after a down releases. */
fun toTouchGesture(pair: Pair<TouchEvent?, TouchEvent?>): TouchGesture = when {
    pair.second is TouchEvent.Down -> TouchGesture.PRESS
    pair.second is TouchEvent.Up && pair.first is TouchEvent.Down -> TouchGesture.RELEASE
    else -> TouchGesture.NONE
}
