package pronunciation

import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import app.result.ResultState
import audio.player.AudioPlayerViewModel2
import com.belriria.student.R
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.learning.exercise.PronunciationExercise
import exercise.common.ExerciseWiring.assertVibrated
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import expression.viewmodel.ExpressionViewModelImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState
import speechrecognizer.PushToTalkSpeechRecognizer
import speechrecognizer.SpeechRecognizerState

@RunWith(RobolectricTestRunner::class)
class PronunciationViewModelImplTest {

    private val recognizer = graph.pushToTalkSpeechRecognizerProvider.get() as PushToTalkSpeechRecognizer
    private val player = AudioPlayerViewModel2(
        graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
        graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
    )
    private val actions = mutableListOf<PronunciationActionsState>()

    private fun pronunciation(): PronunciationViewModelImpl {
        val expressionViewModel = ExpressionViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.expressionRepositoryProvider.get(), graph.vibratorProvider.get(),
        )
        val vm = PronunciationViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(), player, expressionViewModel,
            graph.appSettingsRepositoryProvider.get(), recognizer, graph.permissionRequesterProvider.get(),
            graph.slowAudioPlaybackStrategyProvider.get(), graph.analyticsProvider.get(), graph.vibratorProvider.get(),
        )
        observe(vm.speechRecognizerState, vm.exerciseIdIfFilled, vm.flashCardModel, vm.shouldShowBlockerView)
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        vm.updateArguments(9L, exercise<PronunciationExercise>(109))
        idle()
        return vm
    }

    /** Holds the record button while the learner says [speech]. */
    private fun say(vm: PronunciationViewModelImpl, speech: String) {
        vm.onTouchEvent(TouchEvent.Down)
        idle()
        val android = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        vm.onTouchEvent(TouchEvent.Up)
        idle()
        assertEquals(SpeechRecognizerState.Recognizing, vm.speechRecognizerState.value)
        android.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(speech))
        })
        idle()
    }

    private fun evaluate(vm: PronunciationViewModelImpl) {
        vm.onEvaluationRequested()
        awaitUntil { vm.evaluation.value is ResultState.Success }
        idle()
    }

    @Test
    fun heldRecordButtonFillsTheAnswerAndTheRightSpeechIsCorrect() {
        val vm = pronunciation()
        assertEquals("Guten Morgen", vm.flashCardModel.value?.expression?.expression)
        assertEquals(SpeechRecognizerState.Listening, vm.speechRecognizerState.value)
        assertEquals(null, vm.exerciseIdIfFilled.value)

        say(vm, "guten  Morgen")
        assertEquals(109L, vm.exerciseIdIfFilled.value)
        assertTrue(actions.contains(PronunciationActionsState.ExerciseFilled))

        evaluate(vm)
        assertEquals(true, vm.evaluation.value?.data?.isCorrect)
        assertVibrated(50L)
        assertEquals(SrMode.DEFAULT, recognizer.srMode)
    }

    @Test
    fun wrongSpeechIsIncorrectAndSwitchesTheEngine() {
        val vm = pronunciation()
        say(vm, "guten Abend")
        evaluate(vm)
        assertEquals(false, vm.evaluation.value?.data?.isCorrect)
        assertVibrated(25L)
        awaitUntil { recognizer.srMode == SrMode.USE_OPEN_AI_ENGINE }
        idle()
        // Armed again for another try: the old answer is gone.
        assertEquals(SpeechRecognizerState.Listening, vm.speechRecognizerState.value)
        assertEquals(null, vm.exerciseIdIfFilled.value)
    }

    @Test
    fun playStopsTheRecordingAndPlaysTheShortAudio() {
        val shortAudio = Uri.parse("file:///expressions/guten-morgen-short.mp3")
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), shortAudio),
            ShadowMediaPlayer.MediaInfo(2_000, 0),
        )
        val vm = pronunciation()
        player.markAudioPlayerSet()
        vm.onPlayButtonClicked()
        idle()
        assertEquals(SpeechRecognizerState.Idle, vm.speechRecognizerState.value)
        awaitUntil { player.playerState.value.playbackState == PlaybackState.PLAYING }
        assertEquals(2_000, player.playerState.value.duration)
    }

    @Test
    fun deniedMicrophoneShowsTheBlockerAndGrantingRearms() {
        val vm = pronunciation()
        vm.cancelSpeechRecognition()
        idle()
        vm.onPermissionStateChanged(permission.PermissionResult.DENIED)
        idle()
        assertTrue(vm.shouldShowBlockerView.value)
        vm.onPermissionStateChanged(permission.PermissionResult.GRANTED)
        idle()
        assertFalse(vm.shouldShowBlockerView.value)
        assertEquals(SpeechRecognizerState.Listening, vm.speechRecognizerState.value)
    }

    @Test
    fun unsupportedLanguageErrorNamesTheLanguageAndStillFills() {
        val vm = pronunciation()
        vm.onTouchEvent(TouchEvent.Down)
        idle()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(3)
        idle()
        assertTrue(actions.contains(PronunciationActionsState.LanguageNotSupported(R.string.language_name_de)))
        assertEquals(109L, vm.exerciseIdIfFilled.value)
    }
}
