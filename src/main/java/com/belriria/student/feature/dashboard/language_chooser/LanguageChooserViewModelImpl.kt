package com.belriria.student.feature.dashboard.language_chooser

import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModel2
import com.belriria.student.model.core.SourceLanguage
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
 * The chooser in [mode]: the button is enabled once a language or course is chosen (and while
 * nothing is being saved); the button saves it to the user (the course taught in it, in source
 * language mode) and reports [Saved].
 */
class LanguageChooserViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    mode: LanguageChooserMode,
) : BaseViewModel2(crashlytics, userRepository), LanguageChooserViewModel {

    object Saved

    val actions = ActionChannelFactory.create<Saved>(this)

    private val mode = MutableStateFlow(mode)
    private val selectedCourse = MutableStateFlow<SelectedCourse?>(null)
    private val isSaving = MutableStateFlow(false)
    private val enabled = combine(selectedCourse, isSaving) { course, saving -> course != null && !saving }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override fun getEnabled(): StateFlow<Boolean> = enabled

    override fun getMode(): StateFlow<LanguageChooserMode> = mode.asStateFlow()

    override fun getSelectedCourse(): StateFlow<SelectedCourse?> = selectedCourse.asStateFlow()

    /** A row of the list was chosen. */
    fun onCourseSelected(course: SelectedCourse) {
        selectedCourse.value = course
    }

    override fun onButtonClicked() {
        val course = selectedCourse.value ?: return
        viewModelScope.launch {
            isSaving.value = true
            try {
                if (mode.value is LanguageChooserMode.SourceLanguageMode) {
                    userRepository.updateSourceLanguage(SourceLanguage(course.targetLanguage.parentLanguageRes))
                } else {
                    userRepository.updateTargetLanguage(course.targetLanguage)
                }
                actions.send(Saved)
            } catch (error: Exception) {
                crashlytics.recordException(error)
            } finally {
                isSaving.value = false
            }
        }
    }
}
