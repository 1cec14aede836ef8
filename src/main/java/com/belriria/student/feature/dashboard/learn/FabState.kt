package com.belriria.student.feature.dashboard.learn

/** The learn tab's button to the next lesson: hidden while that lesson is on screen, else pointing to it. */
sealed class FabState {
    object Hidden : FabState()
    object ScrollUp : FabState()
    object ScrollDown : FabState()
}
