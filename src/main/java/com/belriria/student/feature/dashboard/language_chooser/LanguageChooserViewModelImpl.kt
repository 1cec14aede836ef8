/*
 * Serves the language chooser. It loads the courses on creation and keeps the current selection
 * and a saving flag as state flows. The list and the button's enabled state are combined from
 * those flows. A click saves the selection to the user and, on success only, sends Saved through
 * the action channel.
 */
package com.belriria.student.feature.dashboard.language_chooser

import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModel
import base.BaseViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.LevelState
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import content.ContentRepository
import course.SelectedCourse
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import viewmodel.LanguageChooserViewModel

/**
 * The chooser in [mode]: its rows are the languages the server teaches, the user's own chosen at
 * first; the button is enabled once a language or course is chosen (and while nothing is being
 * saved); the button saves it to the user (the course taught in it, in source language mode) and
 * reports [Saved].
 */
class LanguageChooserViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val contentRepository: ContentRepository,
    mode: LanguageChooserMode,
) : BaseViewModelImpl(crashlytics, userRepository), LanguageChooserViewModel {

    /**
     * Carries no data, because the screen only needs to know that the save finished.
     */
    object Saved

    /**
     * Its one consumer is the fragment, which closes the screen on each Saved.
     */
    val actions = ActionChannelFactory.create<Saved>(this)

    /**
     * The mode is fixed at construction; the flow exists so the layout can read it.
     */
    private val mode = MutableStateFlow(mode)
    private val selectedCourse = MutableStateFlow<SelectedCourse?>(null)
    private val isSaving = MutableStateFlow(false)
    /**
     * True only when a course is chosen and no save is running. For example, a chosen course while
     * isSaving is true gives false.
     */
    private val enabled = combine(selectedCourse, isSaving) { course, saving -> course != null && !saving }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val languages = MutableStateFlow<List<TargetLanguage>>(emptyList())
    /**
     * The row whose language code matches the selection's is marked chosen. If the selection is de
     * and the languages are en and de, the de row is SELECTED and en is DEFAULT. With no
     * selection, no row is marked.
     */
    val courses: StateFlow<List<SelectedCourse>> = combine(languages, selectedCourse) { languages, selected ->
        languages.map { course(it, it.code == selected?.targetLanguage?.code) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Loads the languages, leaving out special courses, and then picks the user's current
        // target language as the selection. A user without one starts with nothing chosen, so the
        // button stays disabled.
        BaseViewModel.ClientScope(viewModelScope, crashlytics).launchNamed("getLanguageProgress") {
            languages.value = contentRepository.getCourses().filterNot { it.isSpecialCourse }
            selectedCourse.value = userRepository.getCurrentUser().targetLanguage?.let { course(it, true) }
        }
    }

    /**
     * Builds a row: its state comes from selected, and it takes the language's icon and name
     * resources. The fragment shows the name as the label.
     */
    private fun course(language: TargetLanguage, selected: Boolean) =
        SelectedCourse(if (selected) LevelState.SELECTED else LevelState.DEFAULT, false, language, language.selectedIconRes, language.nameResId)

    override fun getEnabled(): StateFlow<Boolean> = enabled

    override fun getMode(): StateFlow<LanguageChooserMode> = mode.asStateFlow()

    override fun getSelectedCourse(): StateFlow<SelectedCourse?> = selectedCourse.asStateFlow()

    /** A row of the list was chosen. */
    fun onCourseSelected(course: SelectedCourse) {
        // Replaces the selection; the combined courses then re-mark the matching row.
        selectedCourse.value = course
    }

    override fun onButtonClicked() {
        // Without a selection, a click does nothing.
        val course = selectedCourse.value ?: return
        viewModelScope.launch {
            // Disables the button for the length of the save.
            isSaving.value = true
            try {
                // In source language mode, the chosen course's parent language is stored as the
                // source language. In every other mode, the course's language becomes the target
                // language.
                if (mode.value is LanguageChooserMode.SourceLanguageMode) {
                    userRepository.updateSourceLanguage(SourceLanguage(course.targetLanguage.parentLanguageRes))
                } else {
                    userRepository.updateTargetLanguage(course.targetLanguage)
                }
                // Reached only when the update returned without throwing.
                actions.send(Saved)
            } catch (error: Exception) {
                // A failed save is recorded and sends no Saved, so the screen stays open.
                crashlytics.recordException(error)
            } finally {
                // Runs on success and failure alike, so the button is enabled again either way.
                isSaving.value = false
            }
        }
    }
}
