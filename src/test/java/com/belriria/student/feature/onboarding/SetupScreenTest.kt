package com.belriria.student.feature.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import android.app.Activity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.DashboardActivity
import dashboardtests.answerSignIn
import dashboardtests.answerGoogleSignIn
import dashboardtests.launchApp
import org.robolectric.Robolectric
import dashboardtests.awaitUntil
import dashboardtests.tapProvider
import launcher.LessonLauncher
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import dashboardtests.firstStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The setup after a sign-in (intro pages, language, level, study plan with its intro lesson), from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val users = app.appComponent.userRepositoryProvider.get()

    /** A first start from the launcher: the trial sign-in leads on to the setup. */
    private fun launchSetup(): OnboardingActivity {
        val activity = firstStart()
        awaitUntil { activity.shown(R.id.onboarding_header_title) == activity.getString(R.string.onboarding_item_welcome_title) }
        return activity
    }

    private fun OnboardingActivity.host() = supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) as? NavHostFragment

    private fun OnboardingActivity.shown(id: Int): String? = host()?.view?.findViewById<TextView>(id)?.text?.toString()

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the view showing [text] (or the row around it) in [root], once it shows. */
    private fun tap(root: () -> View?, text: String) {
        awaitUntil { root()?.find(text) != null }
        val view = root()!!.find(text)!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
    }

    private fun OnboardingActivity.tap(text: String) = tap({ host()?.view }, text)

    /**
     * The intro pages lead on and back; the last opens the language chooser, whose
     * choice is saved; the level sheet's pick goes to the server and opens the study plan at that level; its
     * start shows the onboarding's sales offer, then, the trial user having no account, the sign-in for the
     * study plan.
     */
    private fun setupToTheStudyPlanSignIn(): OnboardingActivity {
        val activity = launchSetup()
        val start = activity.getString(R.string.start)

        activity.tap(start)
        awaitUntil { activity.shown(R.id.onboarding_header_title) == activity.getString(R.string.onboarding_item_plan_title) }
        activity.tap(activity.getString(R.string.onboarding_back))
        awaitUntil { activity.shown(R.id.onboarding_header_title) == activity.getString(R.string.onboarding_item_welcome_title) }
        activity.tap(start)
        awaitUntil { activity.shown(R.id.onboarding_header_title) == activity.getString(R.string.onboarding_item_plan_title) }
        activity.tap(start)

        awaitUntil { (activity.host()!!.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) == 2 }
        activity.tap(activity.getString(R.string.language_name_de))
        awaitUntil { activity.host()!!.requireView().findViewById<View>(R.id.loading_button_button).isEnabled }
        activity.host()!!.requireView().findViewById<View>(R.id.loading_button_button).performClick()

        awaitUntil { activity.host()!!.childFragmentManager.fragments.lastOrNull() is LevelChooserFragment }
        val sheet = activity.host()!!.childFragmentManager.fragments.last() as LevelChooserFragment
        tap({ sheet.view }, "Anfänger")
        awaitUntil { sheet.binding.continueButton.button.isEnabled }
        sheet.binding.continueButton.button.performClick()

        awaitUntil { activity.shown(R.id.study_plan_level_title) == "Beginner" }
        awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val intro = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(802L, intro.getParcelableExtra<LessonArguments>(LessonLauncher.EXTRA_LESSON_ARGUMENTS)!!.lessonId)
        shadowOf(activity).receiveResult(intro, Activity.RESULT_OK, null)
        assertEquals("de", runBlocking { users.getCurrentUser() }.targetLanguage!!.code)
        assertEquals(1, runBlocking { users.getCurrentUser() }.userLevel)
        activity.tap(activity.getString(R.string.study_plan_start))
        awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val sales = shadowOf(activity).nextStartedActivityForResult.intent
        assertTrue(sales.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION) is ShopActivityStartDestination.Sales)
        shadowOf(activity).receiveResult(sales, Activity.RESULT_CANCELED, null)

        awaitUntil { activity.shown(R.id.third_party_login_title) == activity.getString(R.string.third_party_login_title_study_plan) }
        return activity
    }

    private fun OnboardingActivity.awaitDashboard() {
        awaitUntil { isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(this).nextStartedActivity.component?.className)
    }

    /** The study plan's school-account sign-in of an existing account leads to the dashboard with that account's data. */
    @Test
    fun setupLeadsThroughLanguageLevelAndStudyPlanToTheSignIn() {
        val activity = setupToTheStudyPlanSignIn()
        activity.tapProvider(R.string.auth_button_dkt)
        activity.answerSignIn()
        activity.awaitDashboard()
        assertEquals("Bence Szabo", runBlocking { users.getCurrentUser() }.fullName)
    }

    /** Going on without an account registers the trial user: the dashboard shows the chosen course and level, and the next start goes straight there. */
    @Test
    fun continueWithoutAnAccountKeepsTheStudyPlan() {
        val activity = setupToTheStudyPlanSignIn()
        activity.host()!!.requireView().findViewById<View>(R.id.third_party_login_action).performClick()
        activity.awaitDashboard()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        awaitUntil { dashboard.findViewById<View>(R.id.learn_list)?.find("Hallo") != null }
        launchApp().awaitDashboard()
    }

    /** A Google account that the server does not know yet takes over the trial user, with its course and level. */
    @Test
    fun aNewGoogleAccountKeepsTheStudyPlan() {
        val activity = setupToTheStudyPlanSignIn()
        activity.tapProvider(R.string.auth_button_google)
        activity.answerSignIn { Activity.RESULT_OK to answerGoogleSignIn("google-id-token-new") }
        activity.awaitDashboard()
        val user = runBlocking { users.getCurrentUser() }
        assertEquals(listOf("google-id-token-new", "de", 1), listOf(user.googleId, user.targetLanguage!!.code, user.userLevel))
    }
}
