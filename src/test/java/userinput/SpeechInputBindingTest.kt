package userinput

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.chatbot.input.ChatInputState
import app.ui.binding.SpeechInputBinding
import audio.player.AudioPlayerViewModel2
import com.belriria.student.R
import com.belriria.student.model.learning.exercise.BlanksExercise
import dalsalix.DalsaLixModelFactory
import exercise.common.ExerciseWiring.awaitUntil
import exercise.common.ExerciseWiring.exercise
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.observe
import feature.blanks.BlanksViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeechInputBindingTest {

    // J51: the answer input (user_input_view) bound to the typed-blanks exercise that owns it.
    @Test
    fun typingEnablesSubmitAndSubmitAnswersTheActiveGap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = DataBindingUtil.inflate<SpeechInputBinding>(LayoutInflater.from(activity), R.layout.user_input_view, null, false)
        val userInput = UserInputViewModel(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.specialCharactersProvider.get(), graph.speechRecognizerAdapterProvider.get(), ChatInputState(),
        )
        val vm = BlanksViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), DalsaLixModelFactory(),
            graph.exerciseRepositoryProvider.get(), graph.coroutineContextProvider.get(),
            AudioPlayerViewModel2(graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), graph.audioPlayerProvider.get(), graph.vibratorProvider.get()),
            graph.appSettingsRepositoryProvider.get(), userInput, graph.vibratorProvider.get(),
        )
        observe(vm.getSolvingFieldText(), vm.getActiveGapIndex())
        binding.setViewModel(vm)
        binding.lifecycleOwner = activity
        vm.updateArguments(8L, exercise<BlanksExercise>(108))
        idle()
        // the learner taps the first gap in the text
        val text = vm.getSolvingFieldText().value as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).minBy { text.getSpanStart(it) }.onClick(TextView(activity))
        idle()
        binding.executePendingBindings()
        assertFalse(binding.submitButton.isEnabled)

        binding.textInput.setText("go")
        awaitUntil { binding.executePendingBindings(); binding.submitButton.isEnabled }
        binding.submitButton.performClick()
        awaitUntil { vm.getActiveGapIndex().value == 1L }
        binding.executePendingBindings()
        assertEquals("", binding.textInput.text.toString())
    }
}
