/*
 * Loads the content skeleton of the current user's level once, keeps only its lessons, and
 * remembers the last lesson tapped. The button state follows that selection. A button click sends
 * the selected lesson's id and type to the fragment.
 */
package com.belriria.student.feature.debug.lessons

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import button.ButtonState
import buttonlist.ButtonViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import content.ContentRepository
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import skeleton.ContentSkeletonItem

/**
 * The debug lessons list: the lessons of the current user's level. A chosen lesson enables the
 * button, which opens that lesson.
 */
class DebugLessonsViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val contentRepository: ContentRepository
) : BaseViewModelImpl(crashlytics, userRepository), ButtonViewModel {

    /**
     * The user is read when collection starts, which Eagerly makes the moment the view model is
     * created. A failing load is recorded and leaves the list at its last value, which is empty if
     * nothing arrived.
     */
    val lessons: StateFlow<List<ContentSkeletonItem.Lesson>> =
        flow { emitAll(contentRepository.getContentSkeleton(userRepository.getCurrentUser().currentLevel)) }
            .map { items -> items.filterIsInstance<ContentSkeletonItem.Lesson>() }
            .catch { crashlytics.recordException(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val selectedLesson = MutableStateFlow<ContentSkeletonItem.Lesson?>(null)

    /**
     * Null until a lesson is chosen, then ENABLED for good, since nothing clears the selection.
     */
    private val state: StateFlow<ButtonState?> = selectedLesson
        .map { lesson -> if (lesson != null) ButtonState.ENABLED else null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The lesson to open. */
    val actions: ActionChannel<LessonArguments> = ActionChannelFactory.create(this)

    override fun observeState(): StateFlow<ButtonState?> = state

    fun onLessonClicked(lesson: ContentSkeletonItem.Lesson) {
        selectedLesson.value = lesson
    }

    override fun onButtonClicked() {
        // A click with no lesson chosen sends nothing.
        val lesson = selectedLesson.value ?: return
        actions.send(LessonArguments(lesson.id, lesson.type))
    }
}
