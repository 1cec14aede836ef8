package com.belriria.student.feature.dashboard.language_chooser

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.ui.binding.LanguageChooserBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.level_chooser.LevelState
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import course.SelectedCourse
import dashboardtests.awaitUntil
import dashboardtests.signIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageChooserBindingTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    private fun bind(mode: LanguageChooserMode): Pair<LanguageChooserBinding, LanguageChooserViewModelImpl> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Student))
        val binding = DataBindingUtil.inflate<LanguageChooserBinding>(inflater, R.layout.fragment_language_chooser, null, false)
        val viewModel = LanguageChooserViewModelImpl(graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), mode)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = activity
        binding.executePendingBindings()
        return binding to viewModel
    }

    /** J20: the mode gives title and subtitle; a selection enables the button; the click saves the course. */
    @Test
    fun chosenCourseEnablesTheButtonAndIsSaved() {
        val userRepository = graph.userRepositoryProvider.get()
        userRepository.signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val (binding, viewModel) = bind(LanguageChooserMode.TargetLanguageMode)
        val context = binding.root.context
        assertEquals(context.getString(R.string.language_chooser_target_title), binding.titleView.text.toString())
        assertEquals(context.getString(R.string.language_chooser_target_subtitle), binding.subtitleView.text.toString())
        assertFalse(binding.loadingButton.button.isEnabled)

        val saved = mutableListOf<Any>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { saved += it } }
        viewModel.onCourseSelected(SelectedCourse(LevelState.SELECTED, false, TargetLanguage(LanguageRes.DE)))
        awaitUntil { binding.executePendingBindings(); binding.loadingButton.button.isEnabled }
        binding.loadingButton.button.performClick()
        awaitUntil { saved.isNotEmpty() }
        assertEquals("de", runBlocking { userRepository.getCurrentUser() }.targetLanguage!!.code)
    }

    /** Source language mode: the subtitle names the language learnt; special English courses get their own title. */
    @Test
    fun sourceLanguageModeNamesTheCourse() {
        val (german, _) = bind(LanguageChooserMode.SourceLanguageMode(TargetLanguage(LanguageRes.DE)))
        val context = german.root.context
        assertEquals(context.getString(R.string.source_language_title), german.titleView.text.toString())
        assertEquals(context.getString(R.string.source_language_subtitle_de), german.subtitleView.text.toString())

        val special = TargetLanguage(LanguageRes.EN, isSpecialCourse = true, code = "en_business")
        val (course, _) = bind(LanguageChooserMode.SourceLanguageMode(special))
        assertEquals(context.getString(R.string.source_language_special_english_title), course.titleView.text.toString())
        assertEquals(context.getString(R.string.source_language_special_subtitle), course.subtitleView.text.toString())
    }
}
