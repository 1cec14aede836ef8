/*
 * Runs a drag-and-drop exercise. Each non-null exercise emission builds a fresh DragAndDropModel
 * from the exercise's potential answers, and that model's target and source lists are exposed as
 * state flows for the UI. User gestures arrive as events and are forwarded to the latest model
 * only while the evaluation holds no result or an error. Evaluation stops audio and turns the
 * solving-field items into an indexed gap solution sent to the repository. It stores each loading
 * or success state in mutableEvaluation, then marks the model correct or incorrect with matching
 * vibration.
 */
package com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop

import androidx.lifecycle.viewModelScope
import crashlytics.CrashlyticsLogger
import app.exercise.repository.ExerciseRepository
import settings.AppSettingsRepository
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import dragdrop.DragAndDropModelFactory
import dragdrop.DragAndDropViewModel
import dragdrop.entity.AnswerState
import exercise.DragOption
import dragdrop.entity.SolvingItem
import dragdrop.model.DragAndDropModel
import exercise.common.BaseExerciseViewModel
import app.exercise.state.DragAndDropViewState
import evaluation.ExerciseEvaluation
import veldabex.ExerciseWithGapsSolution
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.result.ResultState
import vibration.Vibrator
import vibration.VibrationEffectDefault
import vibration.VibrationEffectLight
import vibration.VibrationEffectStrong

class DragAndDropViewModelImpl
constructor(
  crashlytics: CrashlyticsLogger,
  userRepository: UserRepository,
  exerciseRepository: ExerciseRepository,
  private val dragAndDropModelFactory: DragAndDropModelFactory,
  coroutineContext: CoroutineContext,
  private val audioPlayerViewModel: AudioPlayerViewModel,
  appSettingsRepository: AppSettingsRepository,
  private val vibrator: Vibrator
) : BaseExerciseViewModel<DragAndDropExercise, DragAndDropViewState>(
  crashlytics,
  userRepository,
  exerciseRepository,
  coroutineContext,
  audioPlayerViewModel,
  appSettingsRepository
),
  DragAndDropViewModel, AudioPlayerViewModel by audioPlayerViewModel {

  // Eager sharing with replay = 1 lets model.first() in the handlers below return the current
  // model at once instead of waiting for a new exercise; the factory reads exercise.value rather
  // than the mapped element.
  private val model: SharedFlow<DragAndDropModel> = exercise.filterNotNull().map {
    dragAndDropModelFactory.create(
      viewModelScope, exercise.value?.potentialAnswers.orEmpty()
    )
  }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

  override val itemsInSolvingField: StateFlow<List<SolvingItem>> =
    model.flatMapLatest { it.targetList }.stateIn(
      viewModelScope,
      sharingStarted,
      listOf()
    )

  override val dragOptions =
    model.flatMapLatest { it.sourceList }.stateIn(viewModelScope, sharingStarted, listOf())


  // Emits the exercise id only when the solving field holds exactly as many items as the exercise
  // has potential answers: with 4 answers, 3 placed items give null and 4 give the id.
  override val exerciseIdIfFilled: StateFlow<Long?> =
    combine(
      exercise.filterNotNull(),
      itemsInSolvingField
    ) { exercise, answers ->
      if (answers.count() == this.exercise.value?.potentialAnswers.orEmpty().size) exercise.id else null
    }.stateIn(viewModelScope, sharingStarted, null)

  override fun onDragAndDropEvent(event: DragAndDropEvent) {
    viewModelScope.launch {
      // Edits are applied only while evaluation is null or an error, so a loading or successful
      // result locks the solving field.
      val isResultNullOrError = evaluation.first().let { it == null || it is ResultState.UiStateError }
      if (!isResultNullOrError) {
        return@launch
      }
      val localModel = model.first()
      when (event) {
        is DragAndDropEvent.MoveTargetItem -> localModel.moveTargetItem(
          fromPosition = event.from,
          toPosition = event.to
        )
        is DragAndDropEvent.SetSelection -> localModel.setSelection(
          position = event.position,
          selected = event.selected
        )
        is DragAndDropEvent.AddPlaceholder -> localModel.addPlaceholder(
          position = event.position
        )
        is DragAndDropEvent.ClearPlaceholders -> localModel.clearPlaceholders()
        is DragAndDropEvent.RemovePlaceholders -> localModel.removePlaceholders()
        is DragAndDropEvent.StartDrag -> {
          localModel.startDrag(position = event.position)
          vibrator.vibrate(VibrationEffectDefault)
        }
        is DragAndDropEvent.RemoveTargetItemAt -> {
          localModel.removeTargetItemAt(position = event.position)
          vibrator.vibrate(VibrationEffectDefault)
        }
        is DragAndDropEvent.ChangePlaceholderPosition -> {
          // Throttles placeholder moves to one per 300 ms window; moves arriving while the job is
          // still running are dropped, not queued.
          if (isChangePlaceholderJobDone()) {
            changePlaceholderJob = viewModelScope.launch {
              localModel.changePlaceholderPosition(event.from, event.to)
              // Further placeholder moves are ignored until this job finishes
              delay(300L)
            }
          }
        }
      }
    }
  }

  private var changePlaceholderJob: Job? = null
  private fun isChangePlaceholderJobDone(): Boolean {
    // True when no job has been started yet (null) or the previous one has completed.
    return changePlaceholderJob?.isCompleted != false
  }

  override fun onEvaluationRequested() {
    audioPlayerViewModel.stopPlayback()
    launchEvaluation {

      // The filter holds evaluation back until at least one item is placed, and
      // distinctUntilChanged skips re-sending an identical solution; each item's list index
      // becomes its gap key, so the second item gets key 1.
      val exerciseWithSolution =
        combine(lessonId.filterNotNull(), exercise.filterNotNull(), itemsInSolvingField.filter { it.isNotEmpty() }) { lesson_id, exercise, answers ->
          ExerciseWithGapsSolution(
            lesson_id,
            exercise.id,
            exercise.sessionId,
            answers.mapIndexed { index, gap -> index.toLong() to DragOption(gap.text, gap.id, false) }.toMap()
          )
        }.distinctUntilChanged()

      // flatMapLatest cancels an evaluation still in flight when a newer solution arrives.
      val evaluationResult = exerciseWithSolution.flatMapLatest { exercise ->
        exerciseRepository.evaluate(exercise)
      }
      val evaluationResultState = bindFlow(this@DragAndDropViewModelImpl,
        evaluationResult.map<ExerciseEvaluation, ResultState<ExerciseEvaluation>> { ResultState.Success(it) }
          .onStart {
            // Loading is emitted first, so the state stored in mutableEvaluation switches to
            // loading before the repository answers.
            emit(
              ResultState.Loading()
            )
          })
      evaluationResultState.collect { state ->
        mutableEvaluation.value = state
        if (state is ResultState.Success) {
          // Only a Success changes the model's answer state and triggers vibration; Loading just
          // updates mutableEvaluation.
          model.first().updateState(
            if (state.data.isCorrect) {
              AnswerState.CORRECT
            } else {
              AnswerState.INCORRECT
            }
          )
          vibrator.vibrate(if (state.data.isCorrect) VibrationEffectStrong else VibrationEffectLight)
        }
      }
    }
  }

  // Suspends until a non-null exercise is available, then returns its audio, which may itself be
  // null.
  override suspend fun getExerciseAudio(): Audio? = exercise.filterNotNull().first().audio
}
