package app.dashboard

/** One-shot actions of the dashboard to its screen. */
sealed class DashboardAction {
    object NavigateToClassroom : DashboardAction()
    object NavigateToDefault : DashboardAction()
    object ProviderEventReceived : DashboardAction()
}
