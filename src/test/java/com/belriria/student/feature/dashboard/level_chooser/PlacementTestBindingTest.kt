package com.belriria.student.feature.dashboard.level_chooser

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.ui.binding.PlacementTestBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlacementTestBindingTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** J19 on its layout: title, drag handle while cancelable; continue enabled once a level is picked, its click changes the level. */
    @Test
    fun levelChooserSheetEnablesContinueAfterAPick() {
        graph.userRepositoryProvider.get().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Student))
        val binding = DataBindingUtil.inflate<PlacementTestBinding>(inflater, R.layout.fragment_level_chooser, null, false)
        val viewModel = LevelChooserViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), graph.contentRepositoryProvider.get(),
            graph.analyticsProvider.get(), graph.vibratorProvider.get()
        )
        val actions = mutableListOf<LevelChooserAction>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = activity
        viewModel.setMode(LevelChooserMode.ChangeLevel())

        awaitUntil { viewModel.observeLevelProgressions().value!!.none { it.isPlaceholder } }
        awaitUntil { binding.executePendingBindings(); binding.title.text.toString() == activity.getString(R.string.level_chooser_title) }
        assertEquals(activity.getString(R.string.placement_test_solve), binding.solveButton.button.text.toString())
        assertEquals(viewModel.observeIsCancelable().value == true, binding.dragHandle.root.visibility == View.VISIBLE)

        awaitUntil { viewModel.observeCanProceed().value } // the user's own level is preselected first
        viewModel.onItemClicked(viewModel.observeLevelProgressions().value!!.first { it.level == 3 })
        awaitUntil { viewModel.observeLevelProgressions().value!!.first { it.level == 3 }.state == LevelState.SELECTED }
        awaitUntil { binding.executePendingBindings(); binding.continueButton.button.isEnabled }
        binding.continueButton.button.performClick()
        awaitUntil { actions.isNotEmpty() }
        assertEquals(LevelChooserAction.OpenLevelChange(3, true), actions.single())
        assertFalse(binding.solveButton.button.isEnabled)
    }
}
