package profile

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.core.view.children
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import dashboardtests.signInWithGoogle
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.ChatbotMessageType

/** J24 (the profile from the dashboard's toolbar), J80 (settings from the profile), J85 (the review sheet). */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    private fun DashboardActivity.shown() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    /** Anna's profile; [review]: the server asks her for a review (set once she is signed in). */
    private fun openProfile(review: Boolean = false): Pair<DashboardActivity, ProfileFragment> {
        val dashboard = dashboardFromLauncher {
            signInWithGoogle()
            awaitUntil { isFinishing }
            if (review) runBlocking { graph.userSettingsRepositoryProvider.get().updateSettings(mapOf(ChatbotMessageType.SHOW_REX_NEW_APP_REVIEW to true)).collect {} }
        }
        dashboard.binding.toolbar.menu.performIdentifierAction(R.id.profileFragment, 0)
        awaitUntil { (dashboard.shown() as? ProfileFragment)?.view != null }
        return dashboard to dashboard.shown() as ProfileFragment
    }

    @Test
    fun profileShowsTheUserAndOpensShopInfoAndSettings() {
        val (dashboard, profile) = openProfile()
        val binding = profile.binding

        awaitUntil { binding.fullNameText.text.toString() == "Anna Kovacs" && binding.streakCard.valueText.text.toString() == "3" }
        assertEquals("55", binding.timeSpentCard.valueText.text.toString())
        assertEquals("14", binding.starsCard.valueText.text.toString())

        binding.actionContainer.performClick()
        awaitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(dashboard).nextStartedActivity.component!!.className)
        binding.toolbar.menu.performIdentifierAction(R.id.profile_settings, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)

        awaitUntil { binding.firstSelectableItem.root.visibility == View.VISIBLE }
        binding.firstSelectableItem.root.performClick()
        awaitUntil { dashboard.shown() is InfoFragment }
        dashboard.onBackPressedDispatcher.onBackPressed()
        awaitUntil { (dashboard.shown() as? ProfileFragment)?.view != null }
        (dashboard.shown() as ProfileFragment).binding.toolbar.children.first { it is ImageButton }.performClick()
        awaitUntil { dashboard.navController.currentDestination!!.id == R.id.learnFragment }
    }

    @Test
    fun reviewSheetSendsAndAsksForARating() {
        val (dashboard, profile) = openProfile(review = true)

        val button = profile.requireView().findViewById<Button>(R.id.profile_leave_review)
        awaitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        awaitUntil { (dashboard.shown() as? LeaveReviewFragment)?.view != null }
        val review = (dashboard.shown() as LeaveReviewFragment).binding
        review.yesButton.performClick()
        awaitUntil { review.loadingBinding.root.visibility == View.VISIBLE && review.loadingBinding.button.isEnabled }
        review.loadingBinding.button.performClick()

        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.app_rating_rate) != null }
        assertEquals(dashboard.getString(R.string.review_thank_you), ShadowToast.getTextOfLatestToast())
        awaitUntil { dashboard.shown() !is LeaveReviewFragment }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.app_rating_rate)!!.performClick()
        val store = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + dashboard.packageName, store.dataString)
    }
}
