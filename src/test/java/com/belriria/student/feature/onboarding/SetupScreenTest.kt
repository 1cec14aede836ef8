package com.belriria.student.feature.onboarding

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import dashboardtests.awaitUntil
import dashboardtests.firstStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The setup after a sign-in (J09 intro pages, J20 language, J19 level, J21 study plan), from the launcher. */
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

    private fun OnboardingActivity.tap(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val view = find(host()!!.requireView())!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
    }

    /** J09 + J20: the intro pages lead on and back; the last one opens the language chooser, whose choice is saved and leads to the level. */
    @Test
    fun introPagesAndLanguageLeadToTheLevel() {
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
        awaitUntil { sheet.viewModel.observeMode().value != null }
        assertEquals(LevelChooserMode.SelectLevel::class, sheet.viewModel.observeMode().value!!::class)
        assertEquals("de", runBlocking { users.getCurrentUser() }.targetLanguage!!.code)
    }
}
