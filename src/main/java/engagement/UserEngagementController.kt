package engagement

import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction

/** Follows how long and how far the user engages with the learn tab, and what brought them there. */
interface UserEngagementController {
    fun onStartupAction(startupAction: StartupAction)
    fun onDeeplinkAction(deeplinkAction: DeeplinkAction)
    fun onEngagementStarted()
    fun onEngagementPaused()
    fun onEngagementResumed()
    fun onEngagementEvent(currentPage: Int?, sectionPage: Int)
    fun onEngagementStopped()
}
