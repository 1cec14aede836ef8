package com.belriria.student.feature.dashboard.level_chooser

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LevelChooserFragmentTest {

    /** J19 as a sheet: the mode names the button; the sheet is cancelable as the view model says. */
    @Test
    fun sheetLabelsTheButtonByModeAndFollowsCancelable() {
        val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
        graph.userRepositoryProvider.get().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Student)
        val activity = controller.setup().get()
        val fragment = LevelChooserFragment().apply { arguments = bundleOf("mode" to LevelChooserMode.ChangeLevel()) }
        fragment.show(activity.supportFragmentManager, "levelChooser")

        awaitUntil {
            fragment.view != null &&
                fragment.binding.continueButton.button.text.toString() == activity.getString(R.string.change_your_level) &&
                fragment.viewModel.observeIsCancelable().value != null
        }
        awaitUntil { fragment.isCancelable == fragment.viewModel.observeIsCancelable().value }
        assertEquals(activity.getString(R.string.level_chooser_title), fragment.binding.title.text.toString())
    }
}
