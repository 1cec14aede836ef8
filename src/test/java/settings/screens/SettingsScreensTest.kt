/*
 * Drives two screens under Robolectric through ScreenHost. The forced-update fragment is shown
 * with an argument Bundle and checked through its views and the intent its button starts. The
 * leave-review view model is built by its factory from the test graph's providers. It is then
 * checked through its send-enabled state, its action channel and the analytics lines written to
 * the log.
 */
package settings.screens

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.LeaveReviewAction
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelFactory
import com.belriria.student.feature.analytics.leave_review.LeaveReviewViewModelImpl
import com.belriria.student.feature.analytics.leave_review.ReviewType
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    // The forced-update screen shows its message and label; its button opens the app's store page.
    @Test
    fun updateVersionShowsTheMessageAndOpensTheStorePage() {
        // The fragment shows the values of the "message" and "primaryButtonLabel" keys; the next
        // test leaves out "message" to make showing it fail.
        val args = Bundle().apply {
            putString("message", "A new version is needed.")
            putString("primaryButtonLabel", "Update")
        }
        val fragment = ScreenHost.show(UpdateVersionFragment(), args)
        val view = fragment.requireView()
        assertEquals("A new version is needed.", view.findViewById<TextView>(R.id.update_version_message).text.toString())
        val button = view.findViewById<Button>(R.id.update_version_primary_button)
        assertEquals("Update", button.text.toString())

        button.performClick()
        // Idling runs whatever the click posted, so nextStartedActivity is read after the start
        // has happened.
        ScreenHost.idle()
        val started: Intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The store page is addressed through the market scheme with the app's package id.
        assertEquals("market://details?id=com.belriria.student", started.dataString)
    }

    @Test
    fun updateVersionWithoutItsMessageFails() {
        // Only the label is given; with "message" missing, the failure's root cause must be an
        // IllegalArgumentException.
        val failure = ScreenHost.rootCause { ScreenHost.show(UpdateVersionFragment(), Bundle().apply { putString("primaryButtonLabel", "Update") }) }
        assertTrue(failure is IllegalArgumentException)
    }

    /**
     * Goes through LeaveReviewViewModelFactory.create with the graph's crash-logging, user and
     * analytics providers rather than taking a view model from the graph.
     */
    private fun reviewViewModel(): LeaveReviewViewModelImpl = ScreenHost.graph.let { graph ->
        LeaveReviewViewModelFactory(graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.analyticsProvider)
            .create(LeaveReviewViewModelImpl::class.java)
    }

    // A reaction or a description enables sending; sending tracks the review, then dismisses,
    // thanks and asks for a rating.
    @Test
    fun leaveReviewSendsTheReviewAndItsActions() {
        // Signs in first so the tracked review carries the current user's id, which the expected
        // log line below builds in.
        val user = runBlocking { ScreenHost.signIn().getCurrentUser() }
        val vm = reviewViewModel()
        // The send button's state is shared while the screen watches it.
        val watcher = CoroutineScope(Dispatchers.Main.immediate).launch { vm.isSendEnabled.collect {} }
        ScreenHost.idle()
        assertFalse(vm.isSendEnabled.value)
        // A description of spaces alone does not count as text, so sending stays disabled.
        vm.description.value = "   "
        ScreenHost.idle()
        assertFalse(vm.isSendEnabled.value)
        // A dislike reaction is enough to enable sending, even with a blank description.
        vm.onDislikeClicked()
        ScreenHost.idle()
        assertTrue(vm.isSendEnabled.value)

        // The ids 12 and 34 come back as lessonId and exerciseId in the tracked event's text.
        vm.onTypeSelected(ReviewType.MiniGrammar(lessonId = 12L, exerciseId = 34L))
        // Clearing the log here keeps earlier analytics lines out of the list read after sending.
        ShadowLog.clear()
        vm.onSendButtonClicked()
        // The order is fixed: dismissed, then thanks, then the rating prompt; ScreenHost.take
        // reads three actions from the channel.
        assertEquals(
            listOf(LeaveReviewAction.Dismissed, LeaveReviewAction.ShowThankYou, LeaveReviewAction.ShowRatingPrompt),
            ScreenHost.take(vm.actionChannel, 3),
        )
        val tracked = ShadowLog.getLogsForTag("Analytics").map { it.msg }
        // The description is tracked as given, spaces included.
        assertEquals(listOf("MiniGrammarReview(reaction=DISLIKE, description=   , userId=${user.id}, lessonId=12, exerciseId=34, sourceLanguage=hu)"), tracked)
        // The collector's scope has no parent job, so it must be cancelled here to end the watch.
        watcher.cancel()
    }

}
