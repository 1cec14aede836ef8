package app.lesson.shared

import app.viewmodel.TimerButtonVisibility
import base.BaseViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import learning.LessonProgress
import timer.LessonLevel
import timer.TimerState
import timer.TimerVisibility
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The lesson screen's shell (activity_lesson): the loaded lesson, the learning timer and the
 * lesson's progress bar, shared by the screens of the lesson.
 */
interface LessonSharedViewModel : BaseViewModel {
    val timerState: StateFlow<TimerState>
    val timerVisibility: StateFlow<TimerVisibility>
    val lessonType: StateFlow<LessonType?>
    val lessonLevel: StateFlow<LessonLevel?>
    /** The lesson's progress as the progress bar shows it; null before the first item. */
    val lessonState: StateFlow<LessonProgress?>
    val timerButtonVisibility: StateFlow<TimerButtonVisibility?>
    /** The lesson's items, once loaded from the server. */
    val exerciseLesson: StateFlow<ExerciseLesson?>
    /** What the finished lesson's summary shows; null until the lesson is finished. */
    val lessonResultSummary: StateFlow<LessonResultSummary?>
    /** One-shot events for the lesson screen. */
    val lessonActions: Flow<LessonSharedAction>

    /** Loads the lesson of [lessonId] (or the one of [lessonType] the server picks when null). */
    fun loadLesson(lessonId: Long?, lessonType: LessonType)
    fun onLessonProgressChanged(progress: LessonProgress)
    fun onLessonFinished()
    /** Counts the learning time down while the lesson screen runs it. */
    suspend fun runTimer()
    fun onTimerClicked()
    /** The lesson toolbar's menu item: the lesson menu opens over the lesson. */
    fun onToolbarMenuItemClick()
    /** What the lesson hands its screens as it loads (a chat lesson's chatbot, as app.chatbot.ChatbotUpdate). */
    fun getLessonUpdates(): Flow<Any>
}

/** What the lesson screen does for its shared view model. */
sealed class LessonSharedAction {
    /** The timer was tapped: the shop lifts the time limit. */
    data object OpenShop : LessonSharedAction()
    data object Finish : LessonSharedAction()
    /** The lesson could not be loaded: the screen shows the lesson's error. */
    data object LoadFailed : LessonSharedAction()
    /** The lesson is finished: its summary shows (lessonResultSummary). */
    data object ShowSummary : LessonSharedAction()
    /** The lesson menu's graph is shown over the lesson. */
    data object OpenLessonMenu : LessonSharedAction()
}
