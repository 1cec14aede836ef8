/*
 * Holds a lesson result summary and turns it into screen state and a timed series of one-off
 * events on the action channel. setArgument stores the summary, and the skill and expression flows
 * derive their lists from it. Button handlers read the current summary to choose between the
 * Purchase and Close events. setArgument must run first, because the level code expects the
 * summary's user to be non-null.
 */
package feature.userprogress

import action.ActionChannelFactory
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.learning.expression.Expression
import base.BaseViewModelImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import vibration.Vibrator
import vibration.VibrationEffect

internal class UserProgressSummaryViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val vibrator: Vibrator,
) : BaseViewModelImpl(crashlytics, userRepository), UserProgressSummaryViewModel {

    /**
     * Starts as an empty summary until setArgument replaces it.
     */
    private val _resultSummary = MutableStateFlow<LessonResultSummary>(LessonResultSummary())
    override val resultSummary: StateFlow<LessonResultSummary> = _resultSummary.asStateFlow()

    /**
     * Set from isLevelUp in setArgument and cleared only by dismissOldLevel.
     */
    private val _showOldLevel = MutableStateFlow(false)
    override val showOldLevel: StateFlow<Boolean> = _showOldLevel.asStateFlow()

    // Skill types with an unknown key are skipped; summaries without skill types emit nothing.
    override val skillItems: StateFlow<List<SkillItem>> = flow {
        _resultSummary.collect {
            val skillItems = it.skillTypes?.mapNotNull {
                when (it.key) {
                    "speaking" -> SkillItem.Speaking(it.name)
                    "listening" -> SkillItem.Listening(it.name)
                    "vocabulary" -> SkillItem.Vocabulary(it.name)
                    "reading" -> SkillItem.Reading(it.name)
                    "writing" -> SkillItem.Writing(it.name)
                    else -> null
                }
            }
            // Returning from the collect lambda skips the emit, so the state keeps its previous
            // list rather than resetting to empty.
            emit(skillItems ?: return@collect)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Eager sharing starts collecting at construction, so the initial empty summary is already
     * processed before setArgument runs.
     */
    override val learnedExpressions: StateFlow<List<Expression>> = flow {
        _resultSummary.collect {
            emit(it.learnedExpressions ?: return@collect)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val actions = ActionChannelFactory.create<DragAndDropEvent>(this)

    /**
     * Runs inside the caller's coroutine, so the 100 ms wait also postpones whatever the caller
     * does next.
     */
    private suspend fun vibrateAfterDelay() {
        delay(100)
        vibrator.vibrate(VibrationEffect.Default)
    }

    override fun onLevelTextViewFadeIn() {
        viewModelScope.launch {
            delay(600)
            // The progress event is sent with false, so no level-up flag is passed from this path.
            val ratio = resultSummary.value.user!!.level.levelUpRatio
            actions.send(DragAndDropEvent.LevelProgress(ratio, false))
        }
    }

    override fun onCloseClicked() {
        actions.send(DragAndDropEvent.Close)
    }

    override fun onPrimaryButtonClicked() {
        viewModelScope.launch {
            // first() on a StateFlow returns the current value at once; a non-null salesInfo gives
            // a preloaded Purchase, otherwise Close.
            val event = resultSummary.first().salesInfo?.let {
                DragAndDropEvent.Purchase(SalesMode.Preloaded(it))
            } ?: DragAndDropEvent.Close
            actions.send(event)
        }
    }

    override fun dismissOldLevel() {
        _showOldLevel.value = false
    }

    override fun setArgument(resultSummary: LessonResultSummary) {
        // Event timing from launch: InAppReview at 0 ms if flagged, ShowLevelUp at about 400 ms,
        // vibration at about 500 ms, then Dismiss, LevelProgress and Finish at about 2000 ms.
        viewModelScope.launch {
            if (resultSummary.showInAppReview) {
                actions.send(DragAndDropEvent.InAppReview)
            }
            _resultSummary.value = resultSummary
            _showOldLevel.value = resultSummary.user!!.level.isLevelUp
            delay(400)
            actions.send(DragAndDropEvent.ShowLevelUp)
            vibrateAfterDelay()
            delay(1500)
            actions.send(DragAndDropEvent.Dismiss)
            actions.send(DragAndDropEvent.LevelProgress(resultSummary.user.level.levelUpRatio, resultSummary.user.level.isLevelUp))
            actions.send(DragAndDropEvent.Finish)
        }
    }
}
