package userinput

import app.chatbot.input.ChatInput
import com.belriria.student.model.core.TargetLanguage
import elviren.AnswerItem
import keyboard.KeyboardState
import kotlinx.coroutines.flow.StateFlow
import speech.SpeechRecognizerAdapter

/** The answer input: typed text, speech recognition and the special characters of the language. */
interface SpeechInputViewModel : ChatInput {
    val speechRecognizerAdapter: SpeechRecognizerAdapter
    val specialCharactersAreUpperCase: StateFlow<Boolean>
    val specialCharacters: StateFlow<List<AnswerItem>>
    val keyboardState: StateFlow<KeyboardState>
    val interactionState: StateFlow<InteractionState>
    val shouldShowSpecialCharacters: StateFlow<Boolean>
    val srButtonState: StateFlow<SubmitButtonState>
    val sendButtonState: StateFlow<SubmitButtonState>
    val inputHintType: StateFlow<HintType?>
    val characterLimit: StateFlow<Int?>

    fun setKeyboardState(keyboardState: KeyboardState)
    fun setInteractionState(state: InteractionState)
    fun clearText()
    fun resetText()
    fun toggleSpecialCharactersUpperCase()
    fun setArguments(targetLanguage: TargetLanguage, isSrEnabled: Boolean, characterLimit: Int?)

    /** Sends the typed answer: the exercise or chat that owns the input does it. */
    fun onSubmitButtonClicked() {}

    /** A tap on the input's frame around the text field: no owner acts on it. */
    fun onInputContainerClick() {}
}
