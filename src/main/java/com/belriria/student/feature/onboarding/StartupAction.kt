package com.belriria.student.feature.onboarding

/** What the dashboard does first after the app starts; [Nothing] when nothing is asked. */
sealed class StartupAction {
    object Nothing : StartupAction()
}
