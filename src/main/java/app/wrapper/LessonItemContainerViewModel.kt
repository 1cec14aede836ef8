/*
 * Walks a user forward through the items of one exercise lesson and reports each step on an action
 * channel. The lesson comes in through setLessonArgument; each new distinct lesson triggers one
 * forward step. The continue, submit, next and content-finished callbacks all lead to that same
 * step, which stops audio and picks the item after the current one. It stays put on an exercise
 * until its evaluated id has been set, then publishes the selected item and the lesson progress.
 * Tooltip and feedback handlers read user settings and state that the other setters hold.
 */
package app.wrapper

import action.ActionChannel
import action.actionChannel
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import base.BaseViewModelImpl
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import learning.LessonFlowProgressItem
import learning.LessonItem
import learning.LessonProgress
import notification.DropdownNotificationViewModel
import settings.ChatbotMessageType
import settings.UserSettingsRepository
import vibration.VibrationEffect as VibrationType
import vibration.Vibrator

class LessonItemContainerViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val audioPlayerViewModel: AudioPlayerViewModel,
    private val userSettingsRepository: UserSettingsRepository,
    private val dropdownNotificationViewModel: DropdownNotificationViewModel,
    private val vibrator: Vibrator,
) : BaseViewModelImpl(crashlytics, userRepository), LessonItemContainer, DropdownNotificationViewModel by dropdownNotificationViewModel {

    /**
     * Null means no item is shown yet, or the lesson has run past its last item.
     */
    private val _currentLessonItem = MutableStateFlow<LessonItem?>(null)
    /**
     * Moving past an exercise is allowed only once this equals the current exercise's id.
     */
    private val _currentEvaluatedExerciseId = MutableStateFlow<Long?>(null)
    /**
     * Plain field, read only when the validation sheet opens, where it gates both tooltips.
     */
    private var isEvaluationContainsGrammarHelper: Boolean = false
    private val argument = MutableStateFlow<ExerciseLesson?>(null)
    /**
     * Every first() on this flow suspends until an argument is set, and setting an equal lesson
     * again emits nothing.
     */
    private val lesson: Flow<ExerciseLesson> = argument.filterNotNull().distinctUntilChanged()
    val actions = actionChannel<LessonItemContainerAction>()

    init {
        viewModelScope.launch {
            // With no current item, indexOf returns -1, so the first step selects index 0, the
            // first item.
            lesson.collect {
                navigateForwardInLessonFlow()
            }
        }
    }

    /**
     * Takes one value of the setting, with false passed as its default, rather than observing
     * further changes.
     */
    private suspend fun readUserSettingFlag(
        messageType: ChatbotMessageType,
    ): Boolean = userSettingsRepository.observe(messageType, false).first()

    private fun emitLessonItemAction(
        parent: ExerciseLesson,
        selectedItem: LessonItem,
    ) {
        // indexOf uses equality, so the flag is true only when the item equals the first list
        // entry.
        val isLessonFirstItem = parent.lessonItems.indexOf(selectedItem) == 0
        actions.send(
            LessonItemContainerAction.LessonItemSelected(
                id = parent.id,
                lessonItem = selectedItem,
                isFirstItem = isLessonFirstItem,
            )
        )
    }

    override fun getEvents(): ActionChannel<LessonItemContainerAction> = actions

    override fun onValidationSheetStateChanged(open: Boolean) {
        // Closing the sheet does nothing; opening it picks the dragging tooltip for users with the
        // registration flag and the mini grammar tooltip for the rest, each only if not yet shown
        // and a grammar helper is present.
        if (open) {
            viewModelScope.launch {
                val isNewUser = readUserSettingFlag(
                    ChatbotMessageType.REGISTERED_WITH_AT_LEAST_APP_VERSION_5
                )

                if (isNewUser) {
                    val tooltipShown = readUserSettingFlag(
                        ChatbotMessageType.VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN
                    )

                    if (!tooltipShown && isEvaluationContainsGrammarHelper) {
                        actions.send(LessonItemContainerAction.ShowDraggingTooltip)
                    }
                } else {
                    val tooltipShown = readUserSettingFlag(
                        ChatbotMessageType.VALIDATION_SHEET_MINI_GRAMMAR_TOOLTIP_SHOWN
                    )

                    if (!tooltipShown && isEvaluationContainsGrammarHelper) {
                        actions.send(LessonItemContainerAction.ShowMiniGrammarTooltip)
                    }
                }
            }
        }
    }

    override fun onLeaveMiniGrammarFeedbackClicked() {
        viewModelScope.launch {
            // Suspends until a lesson is set, then pairs its id with the exercise id last passed
            // to setCurrentEvaluatedExerciseId.
            actions.send(
                LessonItemContainerAction.LeaveMiniGrammarFeedback(
                    lesson = lesson.first().id,
                    exercise = _currentEvaluatedExerciseId.first()!!,
                )
            )
        }
    }

    override fun onContinueClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(VibrationType.CLICK)
    }

    override fun onLessonStarted() {
        viewModelScope.launch {
            startLesson(lesson)
        }
    }

    override fun onLessonCompleted() {
        viewModelScope.launch {
            completeLesson(lesson)
        }
    }

    override fun onNavigateToExpression(expressionId: Long) {
        viewModelScope.launch {
            // Waits for a current item, then reports progress at the given expression instead of
            // at the item itself.
            val lessonItem = _currentLessonItem.filterNotNull().first()
            setLessonProgress(lessonItem, expressionId)
        }
    }

    override fun onSubmitClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(VibrationType.CLICK)
    }

    override fun setCurrentEvaluatedExerciseId(id: Long?) {
        _currentEvaluatedExerciseId.value = id
    }

    override fun setLessonArgument(lesson: ExerciseLesson) {
        argument.value = lesson
    }

    override fun onNextClicked() {
        navigateForwardInLessonFlow()
        vibrator.vibrate(VibrationType.CLICK)
    }

    /** A content page was read to its end: the lesson moves on. */
    fun onLessonContentFinished() {
        navigateForwardInLessonFlow()
    }

    override fun setEvaluationContainsGrammarHelper(isEvaluationContainsGrammarHelper: Boolean) {
        this.isEvaluationContainsGrammarHelper = isEvaluationContainsGrammarHelper
    }

    fun navigateForwardInLessonFlow() {
        // Example: items [A, exercise 7, B] with exercise 7 current; while the evaluated id is
        // null the step returns, and once it is 7 the next step selects B.
        viewModelScope.launch {
            // Runs before the exercise check, so even a blocked step stops playback.
            audioPlayerViewModel.stopPlayback()
            val lesson = lesson.first()
            val current = _currentLessonItem.firstOrNull()
            val next = lesson.lessonItems.let {
                val index = it.indexOf(current)
                // On the last item getOrNull gives null, which clears the current item and reports
                // the lesson as finished.
                it.getOrNull(index + 1)
            }
            val isEvaluationAnsweredOnCurrentExercise = current is Exercise &&
                    _currentEvaluatedExerciseId.first() == current.id
            if (current is Exercise && !isEvaluationAnsweredOnCurrentExercise) {
                /**
                 * Exercise screen is created, but is not evaluated yet.
                 * No navigation yet.
                 */
                return@launch
            }
            // Set before the action is sent, so later steps and onNavigateToExpression see the new
            // item.
            _currentLessonItem.value = next
            if (next != null) {
                emitLessonItemAction(
                    parent = lesson,
                    selectedItem = next,
                )
            }
            setLessonProgress(lessonItem = next, expressionId = null)
        }
    }

    /**
     * Progress counts positions in lessonFlowProgressItemList, which need not match lessonItems
     * one to one.
     */
    suspend fun setLessonProgress(lessonItem: LessonItem?, expressionId: Long?) {
        val lesson = lesson.first()
        val progressItemList = lesson.lessonFlowProgressItemList
        val index = when {
            (lessonItem != null && lessonItem is FlashCards) -> {
                // A flash card set is placed at one of its expressions, the requested one or else
                // its first.
                val id = expressionId ?: lessonItem.expressions.first().id
                // Yields -1 if no Expression in the progress list has that id.
                progressItemList.indexOfFirst { it is Expression && it.id == id }
            }
            (lessonItem == null) -> {
                // Example: with 5 progress items, a null item sends LessonFinished and then
                // progress 5 of 5.
                actions.send(LessonItemContainerAction.LessonFinished)
                progressItemList.size
            }
            else -> {
                // The item is cast, so any non-flash-card item must be a LessonFlowProgressItem;
                // if it is absent from the list, progress is -1.
                progressItemList.indexOf(lessonItem as LessonFlowProgressItem)
            }
        }
        actions.send(
            LessonItemContainerAction.ProgressChanged(
                LessonProgress(
                    progress = index,
                    total = progressItemList.size,
                )
            )
        )
    }

}
