/*
 * Holds a lesson id and an exercise, passed in through updateArguments as one pair in a nullable
 * state flow, and splits that pair into two eagerly started state flows. Each new exercise first
 * runs the onExerciseChanged hook, and then the init collector loads the audio that
 * getExerciseAudio supplies into the player. Subclasses write evaluation results into
 * mutableEvaluation, usually through launchEvaluation and bindFlow, which turns a thrown error
 * into an error state. showCheckButton follows that evaluation state.
 */
package exercise.common

import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import app.exercise.repository.ExerciseRepository
import app.exercise.state.DragAndDropViewState
import crashlytics.CrashlyticsLogger
import app.result.ResultState
import app.user.repository.UserRepository
import audio.player.AudioPlayerViewModel
import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Exercise
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.AppSettingsRepository

abstract class BaseExerciseViewModel<T : Exercise, E : DragAndDropViewState>(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    val exerciseRepository: ExerciseRepository,
    val coroutineContext: CoroutineContext,
    audioPlayerViewModel: AudioPlayerViewModel? = null,
    appSettingsRepository: AppSettingsRepository? = null,
) : BaseViewModelImpl(crashlytics, userRepository), LessonSharedViewModelImpl<T, E> {

    /**
     * Starts as null and leaves null only once updateArguments gets a non-null exercise; nothing
     * shown here sets it back to null.
     */
    private val arguments = MutableStateFlow<Pair<Long, T>?>(null)
    private val firstArguments = arguments.filterNotNull()

    /**
     * Eager sharing starts collecting at construction, so the value is null until the first pair
     * arrives. Because it is a StateFlow, it emits nothing when a new exercise comes from the same
     * lesson.
     */
    val lessonId = firstArguments
        .lessonId()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * onEach runs before stateIn stores the value, so the hook always sees an exercise before
     * collectors of this flow do. If only the lesson id changes, the hook runs again, but the
     * state keeps an equal exercise and re-emits nothing.
     */
    final override val exercise = firstArguments
        .exercise()
        .onEach {
            onExerciseChanged(it)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null means nothing has been evaluated yet; subclasses write results here directly.
     */
    val mutableEvaluation = MutableStateFlow<ResultState<E>?>(null)
    final override val evaluation = mutableEvaluation.asStateFlow()

    private val _exerciseIdIfFilled = MutableStateFlow<Long?>(null)
    override val exerciseIdIfFilled = _exerciseIdIfFilled.asStateFlow()

    // The check button stays visible until the evaluation succeeds.
    override val showCheckButton = evaluation
        .checkButton()
        .stateIn(viewModelScope, sharingStarted, true)

    companion object {
        // catch handles only upstream exceptions: it emits UiStateError(0) and then the flow
        // completes. The cast lets a single emitter serve every S.
        @JvmStatic
        fun <S> bindFlow(h: BaseExerciseViewModel<*, *>, t: Flow<ResultState<S>>): Flow<ResultState<S>> =
            t.catch { error ->
                @Suppress("UNCHECKED_CAST")
                ErrorEvaluationEmitter()(this as FlowCollector<ResultState<*>>, error)
            }
    }

    /**
     * When no player is passed in, exercises load no audio.
     */
    private val exerciseAudioPlayer = audioPlayerViewModel

    init {
        // The audio of each new exercise is loaded into the player.
        viewModelScope.launch {
            // Collecting the state flow means an exercise equal to the previous one does not load
            // its audio again.
            exercise.filterNotNull().collect {
                getExerciseAudio()?.let { audio -> exerciseAudioPlayer?.loadAudio(audio) }
            }
        }
    }

    /** Errors are passed on through bindFlow to the evaluation. */
    protected fun <S> Flow<ResultState<S>>.bindFlow(): Flow<ResultState<S>> = bindFlow(this@BaseExerciseViewModel, this)

    private var evaluationJob: Job? = null

    /** Runs an evaluation request's [block] in [coroutineContext]; a newer request cancels one still running. */
    protected fun launchEvaluation(block: suspend CoroutineScope.() -> Unit) {
        // Cancelling the previous job means at most one block started here is active at any time.
        evaluationJob?.cancel()
        // The given context is combined with viewModelScope, so the job still ends when the
        // ViewModel is cleared.
        evaluationJob = viewModelScope.launch(coroutineContext, block = block)
    }

    /** The audio of the exercise, where it has one. */
    open suspend fun getExerciseAudio(): Audio? = null

    fun getExerciseEvaluator(): ExerciseRepository = exerciseRepository

    /** A failed evaluation shows as an error, which keeps the check button. */
    fun handleEvaluationError() {
        // Writes the same UiStateError(0) that bindFlow emits, so either error path keeps the
        // check button visible.
        mutableEvaluation.value = ResultState.UiStateError(0)
    }

    override fun onExerciseIdChanged(id: Long?) {

    }

    open fun onExerciseChanged(exercise: T) {

    }

    final override fun updateArguments(lessonId: Long, exercise: Exercise?) {
        val filledExerciseIdAndExercise = exercise?.let { itExercise ->
            lessonId to (itExercise as T)
        }
        // A null exercise is ignored and the previous pair stays in place.
        if (filledExerciseIdAndExercise != null) {
            // Assigning a pair equal to the current one emits nothing, so onExerciseChanged does
            // not run again.
            arguments.value = filledExerciseIdAndExercise
        }
    }

    /**
     * Maps each pair to its first element, doing the same job as map { it.first }.
     */
    private class LessonIdFlow<T : Any>(
        private val upstream: Flow<Pair<Long, T>>,
    ) : Flow<Long> {

        private class LessonIdCollector<T : Any>(
            private val collector: FlowCollector<Long>
        ) : FlowCollector<Pair<Long, T>> {

            override suspend fun emit(value: Pair<Long, T>) {
                collector.emit(value.first)
            }

        }

        override suspend fun collect(collector: FlowCollector<Long>) {
            upstream.collect(LessonIdCollector(collector))
        }

    }

    /**
     * Maps each pair to its second element, the exercise.
     */
    private class ExerciseFlow<T : Exercise>(
        private val upstream: Flow<Pair<Long, T>>,
    ) : Flow<T> {

        private class ExerciseCollector<T : Exercise>(
            private val collector: FlowCollector<T>
        ) : FlowCollector<Pair<Long, T>> {

            override suspend fun emit(value: Pair<Long, T>) {
                collector.emit(value.second)
            }

        }

        override suspend fun collect(collector: FlowCollector<T>) {
            upstream.collect(ExerciseCollector(collector))
        }

    }

    private class CheckButtonFlow(
        private val upstream: StateFlow<ResultState<*>?>,
    ) : Flow<Boolean> {

        private class CheckButtonCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<ResultState<*>?> {

            override suspend fun emit(value: ResultState<*>?) {
                // Success and UiStateSuccess give false; null, UiStateError(0) and every other
                // state give true.
                collector.emit(value !is ResultState.UiStateSuccess && value !is ResultState.Success)
            }

        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(CheckButtonCollector(collector))
        }

    }

    private fun StateFlow<ResultState<*>?>.checkButton(): Flow<Boolean> = CheckButtonFlow(
        upstream = this
    )

    private fun Flow<Pair<Long, T>>.lessonId()
            : Flow<Long> = LessonIdFlow(this)

    private fun Flow<Pair<Long, T>>.exercise()
            : Flow<T> = ExerciseFlow(this)

}
