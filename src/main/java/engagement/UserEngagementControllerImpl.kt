package engagement

import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction
import datetime.DateTimeProvider
import tracking.Analytics
import tracking.AnalyticsEvent

/**
 * Counts the time the learn tab is engaged (started or resumed until paused or stopped) and the
 * pages reached, with the startup or deeplink action that led there; a stopped engagement is
 * tracked as one analytics event.
 */
class UserEngagementControllerImpl(
    private val analytics: Analytics,
    private val dateTimeProvider: DateTimeProvider,
) : UserEngagementController {

    private var source: Any? = null
    private var runningSince: Long? = null
    private var engagedMillis = 0L
    private var started = false
    private var currentPage: Int? = null
    private var sectionPage = 0

    override fun onStartupAction(startupAction: StartupAction) {
        source = startupAction
    }

    override fun onDeeplinkAction(deeplinkAction: DeeplinkAction) {
        if (deeplinkAction != DeeplinkAction.None) source = deeplinkAction
    }

    override fun onEngagementStarted() {
        started = true
        engagedMillis = 0L
        runningSince = dateTimeProvider.now()
    }

    override fun onEngagementPaused() {
        runningSince?.let { engagedMillis += dateTimeProvider.now() - it }
        runningSince = null
    }

    override fun onEngagementResumed() {
        if (started && runningSince == null) runningSince = dateTimeProvider.now()
    }

    override fun onEngagementEvent(currentPage: Int?, sectionPage: Int) {
        this.currentPage = currentPage
        this.sectionPage = sectionPage
    }

    override fun onEngagementStopped() {
        if (!started) return
        onEngagementPaused()
        analytics.track(AnalyticsEvent.LearnEngagement(engagedMillis / 1000, currentPage, sectionPage, source?.let { it::class.simpleName }))
        started = false
        source = null
    }
}
