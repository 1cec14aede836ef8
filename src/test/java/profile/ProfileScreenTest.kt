/*
 * Robolectric tests that sign a Google user in through the launcher, open the dashboard's profile
 * and follow its links. openProfile waits for the launcher to finish and taps the toolbar's
 * profile item. It then waits until shown() returns a ProfileFragment whose view exists. Every
 * check of which screen is on top reads shown(), the last child fragment of the primary navigation
 * fragment. The first test reads the user's stats and then opens the shop, settings, info and up
 * links. The second test goes through the review sheet to the rating dialog and its store link.
 */
package profile

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.core.view.children
import androidx.core.view.isVisible
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import dashboardtests.signInWithGoogle
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import review.LeaveReviewButtonVisibility

/** The profile from the dashboard's toolbar, settings from the profile, the review sheet. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    /**
     * The last child fragment is the destination navigated to most recently; the !! fails the test
     * if no primary navigation fragment is set.
     */
    private fun DashboardActivity.shown() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    /** The profile of the Google user [idToken] of the server stand-in (stubs/api/users.json; Anna by default). */
    private fun openProfile(idToken: String = "google-id-token-anna"): Pair<DashboardActivity, ProfileFragment> {
        val dashboard = dashboardFromLauncher {
            signInWithGoogle(idToken)
            // The block waits until isFinishing becomes true after the Google sign-in, before the
            // dashboard is used.
            awaitUntil { isFinishing }
        }
        // The profile is opened through the toolbar menu item, so the test also covers the link
        // from that menu to the navigation destination.
        dashboard.binding.toolbar.menu.performIdentifierAction(R.id.profileFragment, 0)
        // The check waits for the view and not only for the type, because the binding can be used
        // only once the fragment's view has been created.
        awaitUntil { (dashboard.shown() as? ProfileFragment)?.view != null }
        return dashboard to dashboard.shown() as ProfileFragment
    }

    @Test
    fun profileShowsTheUserAndOpensShopInfoAndSettings() {
        val (dashboard, profile) = openProfile()
        val binding = profile.binding

        // The name and the streak arrive asynchronously, so the test waits for them; the other two
        // cards are then read without waiting and must be filled by the same load.
        awaitUntil { binding.fullNameText.text.toString() == "Anna Kovacs" && binding.streakCard.valueText.text.toString() == "3" }
        assertEquals("55", binding.timeSpentCard.valueText.text.toString())
        assertEquals("14", binding.starsCard.valueText.text.toString())
        // The server does not ask Anna for a review.
        awaitUntil { profile.viewModel.getLeaveReviewButtonVisibility().value == LeaveReviewButtonVisibility.HIDE }
        assertFalse(profile.requireView().findViewById<Button>(R.id.profile_leave_review).isVisible)

        // peekNextStartedActivity waits without taking the start off the list; nextStartedActivity
        // takes it off, so the assertion on the settings start below sees the next one.
        binding.actionContainer.performClick()
        awaitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(dashboard).nextStartedActivity.component!!.className)
        binding.toolbar.menu.performIdentifierAction(R.id.profile_settings, 0)
        // No wait is made here, so the settings start must be recorded during the synchronous menu
        // action.
        assertEquals(SettingsActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)

        // The item is tapped only once it is visible; the tap opens InfoFragment.
        awaitUntil { binding.firstSelectableItem.root.visibility == View.VISIBLE }
        binding.firstSelectableItem.root.performClick()
        awaitUntil { dashboard.shown() is InfoFragment }
        // After back, the profile is looked up again and its binding read anew, because the
        // binding read earlier may belong to a view that no longer exists.
        dashboard.onBackPressedDispatcher.onBackPressed()
        awaitUntil { (dashboard.shown() as? ProfileFragment)?.view != null }
        (dashboard.shown() as ProfileFragment).binding.toolbar.children.first { it is ImageButton }.performClick()
        // The toolbar's only ImageButton child is taken as the up button, and tapping it ends on
        // learnFragment.
        awaitUntil { dashboard.navController.currentDestination!!.id == R.id.learnFragment }
    }

    // Emese is asked for a review by the server (her settings in stubs/api/users.json).
    @Test
    fun reviewSheetSendsAndAsksForARating() {
        // This user's settings make the server ask for a review, so the leave-review button
        // becomes visible.
        val (dashboard, profile) = openProfile("google-id-token-emese")

        val button = profile.requireView().findViewById<Button>(R.id.profile_leave_review)
        awaitUntil { button.visibility == View.VISIBLE }
        button.performClick()
        awaitUntil { (dashboard.shown() as? LeaveReviewFragment)?.view != null }
        val review = (dashboard.shown() as LeaveReviewFragment).binding
        review.yesButton.performClick()
        // The loading button is tapped only when it is both visible and enabled, so the tap is not
        // ignored.
        awaitUntil { review.loadingBinding.root.visibility == View.VISIBLE && review.loadingBinding.button.isEnabled }
        review.loadingBinding.button.performClick()

        // The rating dialog is recognised by its rate button; the thank-you toast must already
        // have been shown by then.
        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.app_rating_rate) != null }
        assertEquals(dashboard.getString(R.string.review_thank_you), ShadowToast.getTextOfLatestToast())
        awaitUntil { dashboard.shown() !is LeaveReviewFragment }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.app_rating_rate)!!.performClick()
        val store = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Rating opens an ACTION_VIEW intent with a market URI built from the app's own package
        // name.
        assertEquals("market://details?id=" + dashboard.packageName, store.dataString)
    }
}
