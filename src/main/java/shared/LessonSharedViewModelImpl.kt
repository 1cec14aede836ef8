package shared

import action.actionChannel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chatbot.ChatbotUpdate
import app.lesson.content.LessonRepository
import app.lesson.shared.LessonSharedAction
import app.lesson.shared.LessonSharedViewModel
import app.user.repository.UserRepository
import app.viewmodel.TimerButtonVisibility
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import learning.LessonProgress
import timer.LearningTimer
import timer.LessonLevel
import timer.TimerState
import timer.TimerVisibility

/**
 * What a lesson's screens share in their activity: the loaded lesson, the lesson's loader, and the
 * lesson shell's timer and progress bar. Built by app.lesson.shared.FlashCardViewModelFactory with
 * the Dagger root's repositories and learning timer; made without them (a screen hosted outside a
 * lesson), it holds only what the screens set.
 */
class LessonSharedViewModelImpl(
    userRepository: UserRepository? = null,
    private val lessonRepository: LessonRepository? = null,
    private val learningTimer: LearningTimer? = null,
) : ViewModel(), LessonSharedViewModel {

    private val _lessonFlow = MutableStateFlow<Lesson?>(null)

    /** Null until the lesson has loaded. */
    val lessonFlow: StateFlow<Lesson?> = _lessonFlow.asStateFlow()

    private val _isLoaderVisible = MutableStateFlow(true)
    val isLoaderVisible: StateFlow<Boolean> = _isLoaderVisible.asStateFlow()

    private val _exerciseLesson = MutableStateFlow<ExerciseLesson?>(null)
    private val _lessonType = MutableStateFlow<LessonType?>(null)
    private val _lessonLevel = MutableStateFlow<LessonLevel?>(null)
    private val _lessonState = MutableStateFlow<LessonProgress?>(null)
    private val actions = actionChannel<LessonSharedAction>()

    override val exerciseLesson: StateFlow<ExerciseLesson?> = _exerciseLesson.asStateFlow()
    override val lessonType: StateFlow<LessonType?> = _lessonType.asStateFlow()
    override val lessonLevel: StateFlow<LessonLevel?> = _lessonLevel.asStateFlow()
    override val lessonState: StateFlow<LessonProgress?> = _lessonState.asStateFlow()
    override val lessonActions: Flow<LessonSharedAction> = actions

    override val timerState: StateFlow<TimerState> =
        learningTimer?.timerStatus ?: MutableStateFlow(TimerState.UNINITIALIZED)

    /** The timer shows for users without pro, who learn on a daily time limit. */
    override val timerVisibility: StateFlow<TimerVisibility> =
        (userRepository?.observeUserById(100L) ?: emptyFlow()).filterNotNull()
            .map { if (it.isPro) TimerVisibility.HIDE else TimerVisibility.SHOW }
            .stateIn(viewModelScope, SharingStarted.Eagerly, TimerVisibility.UNINITIALIZED)

    /** The timer's cancel mark (a way to the shop) shows while the timer counts. */
    override val timerButtonVisibility: StateFlow<TimerButtonVisibility?> =
        timerState.map { if (it == TimerState.SHOW) TimerButtonVisibility.VISIBLE else TimerButtonVisibility.GONE }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setLesson(lesson: Lesson) {
        _lessonFlow.value = lesson
    }

    fun hideLoader() {
        _isLoaderVisible.value = false
    }

    override fun loadLesson(lessonId: Long?, lessonType: LessonType) {
        _lessonType.value = lessonType
        val repository = lessonRepository ?: return
        viewModelScope.launch {
            // a lesson the server refuses (an unknown id) shows the lesson's error instead of its items
            val lesson = try {
                repository.getLesson(lessonId, lessonType)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                hideLoader()
                actions.send(LessonSharedAction.LoadFailed)
                return@launch
            }
            setLesson(Lesson(lesson.id, lessonType, lesson.lessonItems.filterIsInstance<Chatbot>().firstOrNull(), lesson.vocabularyLessonId))
            _exerciseLesson.value = lesson
            hideLoader()
        }
    }

    override fun onLessonProgressChanged(progress: LessonProgress) {
        _lessonState.value = progress
    }

    private val _lessonResultSummary = MutableStateFlow<LessonResultSummary?>(null)
    override val lessonResultSummary: StateFlow<LessonResultSummary?> = _lessonResultSummary.asStateFlow()

    /** The server records the finished lesson and sums it up; its summary shows. */
    override fun onLessonFinished() {
        val repository = lessonRepository ?: return actions.send(LessonSharedAction.Finish)
        viewModelScope.launch {
            _lessonResultSummary.value = repository.finishLesson(exerciseLesson.filterNotNull().first().id)
            actions.send(LessonSharedAction.ShowSummary)
        }
    }

    override suspend fun runTimer() {
        learningTimer?.start()?.collect { _lessonLevel.value = it }
    }

    override fun onTimerClicked() {
        actions.send(LessonSharedAction.OpenShop)
    }

    override fun onToolbarMenuItemClick() {
        actions.send(LessonSharedAction.OpenLessonMenu)
    }

    override fun getLessonUpdates(): Flow<Any> =
        exerciseLesson.filterNotNull().transform { lesson -> lesson.lessonItems.filterIsInstance<Chatbot>().forEach { emit(ChatbotUpdate(it)) } }
}
