package learnscreen

import action.ActionChannel
import app.lesson.content.LessonListItem
import app.level.LevelInfo
import com.belriria.student.feature.dashboard.learn.DragAndDropEvent
import com.belriria.student.feature.dashboard.learn.FabState
import com.belriria.student.model.user.User
import engagement.UserEngagementController
import kotlinx.coroutines.flow.StateFlow
import timer.LearningTimer
import timer.LessonLevel
import timer.TimerUiState
import timer.TimerState

/** The learn tab: the current level's content list with its section tabs, the FAB to the next lesson and the timer. */
interface LearnViewModel : LearningTimer, UserEngagementController {
    val actions: ActionChannel<DragAndDropEvent>
    val user: StateFlow<User?>
    val currentLevelInfo: StateFlow<LevelInfo?>
    val fabState: StateFlow<FabState>
    val isLevelLoading: StateFlow<Boolean>
    val levelContentItems: StateFlow<List<LessonListItem>>
    val sectionIndicators: StateFlow<List<SectionIndicator>>
    val timerVisibility: StateFlow<TimerState>
    /** The learning time left, and the timer header made of it. */
    val lessonLevel: StateFlow<LessonLevel>
    val timerUiState: StateFlow<TimerUiState>

    fun onPromotionCodeRedeemed(code: String?)
    fun onVisibleRangeChanged(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int, firstCompletelyVisibleItemIndex: Int)
    fun onAutomaticScrollStarted()
    fun onAutomaticScrollFinished()
    fun onAutomaticScrollReset()
    fun onLoadItemsRangeChanged(indexFromLoadItems: Int, indexToLoadItems: Int)
    fun onTabSelected(index: Int)
    fun onTabReselected()
    /** The header's buttons: the previous or next section's tab. */
    fun onPreviousClicked()
    fun onNextClicked()
    fun onItemClicked(item: LessonListItem)
    fun onLessonLockIconAnimated(lessonItem: LessonListItem.Lesson)
    fun onRetryClicked()
    fun onDismissClicked()
    fun onInfoClicked()
    fun onFabClicked()
    fun onContentLaidOut()
    fun onLanguageLevelUpdated()
    fun onDestroyView()
    fun onPause()
    fun onResume()
}
