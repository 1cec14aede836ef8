/*
 * Drives a chat answer input by deriving special-character chips, button states, hint type and
 * character limit as state flows from exercise arguments, keyboard and interaction state, the
 * upper-case toggle, speech recognizer events and the current input text. Text editing is
 * delegated to textInserter through ChatInput, and two coroutines started in init push speech text
 * into it and move its cursor. Argument-driven flows stay at their initial values until
 * setArguments is called, because the initial null argument is filtered out.
 */
package userinput

import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import app.chatbot.input.ChatInput
import app.chatbot.input.ChatInputState
import com.belriria.student.model.core.TargetLanguage
import crashlytics.CrashlyticsLogger
import exercise.DragOption
import keyboard.KeyboardState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import specialcharacters.SpecialCharactersProvider
import speech.ChatbotEvents
import speech.SpeechRecognizerAdapter
import app.user.repository.UserRepository
import elviren.AnswerItem
import elviren.AnswerStyle

class UserInputViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val specialCharactersProvider: SpecialCharactersProvider,
    override val speechRecognizerAdapter: SpeechRecognizerAdapter,
    private val textInserter: ChatInputState,
) : BaseViewModelImpl(crashlytics, userRepository), SpeechInputViewModel, ChatInput by textInserter {

    /**
     * Starts null, and arguments drops nulls, so targetLanguage, isSrEnabled and characterLimit
     * keep their stateIn initial values until setArguments publishes a DragAndDropEvent.
     */
    private val _arguments = MutableStateFlow<DragAndDropEvent?>(value = null)
    private val arguments = _arguments.filterNotNull()
    private val _specialCharactersInUpperCase by lazy { MutableStateFlow(value = false) }
    override val specialCharactersAreUpperCase: StateFlow<Boolean> = _specialCharactersInUpperCase.asStateFlow()

    private val targetLanguage = arguments.map { it.targetLanguage }.stateIn(viewModelScope, WhileSubscribed(), initialValue = null)

    /**
     * Rebuilt whenever the target language or the case toggle changes, and empty until a language
     * arrives. Each provider character becomes an AnswerItem whose answer id and item id both
     * equal its list index, so the third character gets id 2.
     */
    override val specialCharacters = combine(targetLanguage.filterNotNull().map { it.parentLanguageRes.code }, specialCharactersAreUpperCase) { langCode, isUpper ->
        specialCharactersProvider.characters(langCode).mapIndexed { index, char ->
            AnswerItem(
                style = AnswerStyle.DEFAULT,
                answer = DragOption(
                    text = if (isUpper) char.uppercaseChar().toString() else char.lowercase(),
                    id = index.toLong(),
                    selected = false,
                ),
                id = index.toLong(),
            )
        }
    }.stateIn(viewModelScope, subscriptionPolicy, initialValue = emptyList())


    private val isSrEnabled = arguments.map { it.isSrEnabled }.stateIn(viewModelScope, WhileSubscribed(), initialValue = false)
    private val speechRecognizerState = speechRecognizerAdapter.events.stateIn(viewModelScope, WhileSubscribed(), initialValue = ChatbotEvents.Idle)
    private val partialResult = speechRecognizerAdapter.partialResults.stateIn(viewModelScope, WhileSubscribed(), initialValue = null)
    private val showRecordButtonLoading = speechRecognizerState.map {
        it is ChatbotEvents.Stopped || it is ChatbotEvents.Processing
    }.stateIn(viewModelScope, subscriptionPolicy, initialValue = false)

    private val _keyboardState = MutableStateFlow(KeyboardState.CLOSED)
    override val keyboardState = _keyboardState.asStateFlow()

    private val _interactionState = MutableStateFlow(InteractionState.ENABLED)
    override val interactionState: StateFlow<InteractionState> = _interactionState.asStateFlow()

    /**
     * Chips are shown only while the keyboard is not CLOSED and the list is non-empty, so they
     * stay hidden before setArguments, when the list is empty.
     */
    override val shouldShowSpecialCharacters = combine(
        keyboardState,
        specialCharacters,
    ) { keyboard, charList -> keyboard != KeyboardState.CLOSED && charList.isNotEmpty() }.stateIn(viewModelScope, subscriptionPolicy, initialValue = false)

    override val srButtonState: StateFlow<SubmitButtonState> = combine(
        isSrEnabled,
        speechRecognizerState,
    ) { isSrEnabled, speechState ->
        when {
            // Listening counts as SR_STARTED only when speech recognition is enabled, while
            // Processing gives SR_LOADING whatever the flag is. SUBMIT_DISABLED is only the value
            // held before combine first emits.
            isSrEnabled && speechState is ChatbotEvents.Listening -> SubmitButtonState.SR_STARTED
            speechState is ChatbotEvents.Processing -> SubmitButtonState.SR_LOADING
            else -> SubmitButtonState.SR_IDLE
        }
    }.stateIn(
        viewModelScope, subscriptionPolicy, SubmitButtonState.SUBMIT_DISABLED,
    )

    override val sendButtonState: StateFlow<SubmitButtonState> = combine(
        isSrEnabled,
        speechRecognizerState,
        userInputText,
        interactionState,
    ) { isSrEnabled, speechState, userText, interactionState ->
        val isUserInputEmpty = userText.isNullOrBlank()
        // The first matching branch wins, so order matters. With SR enabled and not listening,
        // text "hi" gives SEND under ENABLED interaction but SEND_DISABLED under TYPING_ONLY.
        // Because the TYPING_ONLY check comes before the !isSrEnabled checks, it also overrides
        // SUBMIT when SR is disabled. Blank text with SR disabled gives SUBMIT_DISABLED.
        when {
            speechState is ChatbotEvents.Listening || speechState is ChatbotEvents.Stopped -> {
                if (isSrEnabled) SubmitButtonState.SEND_DISABLED else SubmitButtonState.SUBMIT_DISABLED
            }

            interactionState == InteractionState.TYPING_ONLY && !isUserInputEmpty -> SubmitButtonState.SEND_DISABLED
            !isSrEnabled && isUserInputEmpty -> SubmitButtonState.SUBMIT_DISABLED
            !isSrEnabled -> SubmitButtonState.SUBMIT

            !isUserInputEmpty -> SubmitButtonState.SEND

            else -> SubmitButtonState.SEND_DISABLED
        }
    }.stateIn(
        viewModelScope, subscriptionPolicy, SubmitButtonState.SUBMIT_DISABLED,
    )

    override val inputHintType: StateFlow<HintType?> = combine(
        isSrEnabled,
        speechRecognizerState,
        userInputText,
        interactionState,
    ) { isSrEnabled, speechState, userText, interactionState ->
        val isUserInputEmpty = userText.isNullOrBlank()
        when {
            // Because && binds tighter than ||, Processing shows the listening hint even with SR
            // disabled, while Listening needs SR enabled.
            isSrEnabled && speechState is ChatbotEvents.Listening || speechState is ChatbotEvents.Processing -> HintType.SR_LISTENING
            interactionState == InteractionState.TYPING_ONLY -> HintType.TYPE_ANSWER
            // Returning null hides the hint once text is typed, except under TYPING_ONLY, which
            // keeps TYPE_ANSWER.
            !isUserInputEmpty -> null
            else -> HintType.TYPE_ANSWER
        }
    }.stateIn(
        viewModelScope, subscriptionPolicy, HintType.TYPE_ANSWER,
    )

    /**
     * Null both before setArguments is called and when the caller passes no limit.
     */
    override val characterLimit = arguments.map { it.characterLimit }.stateIn(viewModelScope, subscriptionPolicy, null)

    init {
        // Inserts the recognized text, or else the latest partial result, into the input.
        viewModelScope.launch {
            // Combine emits only once both sources have a value, and partialResult starts at null.
            // collectLatest cancels work on a pair that is still running when a newer pair
            // arrives. ChatbotEventMessage events and null partials insert nothing.
            speechRecognizerAdapter.events.combine(partialResult) { event, partial -> event to partial }.collectLatest { (event, partial) ->
                if (event is ChatbotEvents.Recognized) {
                    textInserter.insertText(event.text)
                } else {
                    if (event !is ChatbotEvents.ChatbotEventMessage) {
                        partial?.let { textInserter.insertText(it) }
                    }
                }
            }
        }

        // Keeps the text cursor in step with the recognizer's state.
        viewModelScope.launch {
            // Listening splits the text at the cursor, Recognized and message events show the
            // cursor again, and any other event leaves the cursor alone.
            speechRecognizerState.collect { event ->
                when (event) {
                    is ChatbotEvents.Listening -> textInserter.splitTextAtCursor()
                    is ChatbotEvents.Recognized -> textInserter.showCursor()
                    is ChatbotEvents.ChatbotEventMessage -> textInserter.showCursor()
                    else -> Unit
                }
            }
        }
    }

    override fun setKeyboardState(keyboardState: KeyboardState) {
        _keyboardState.value = keyboardState
    }

    override fun setInteractionState(state: InteractionState) {
        _interactionState.value = state
    }

    override fun clearText() {
        // Writes straight to the userInputText flow that sendButtonState and inputHintType
        // combine, so those fall back to their empty-text outcomes.
        textInserter.userInputText.value = ""
    }

    override fun setCursorPosition(position: Int) {
        textInserter.setCursorPosition(position)
    }

    override fun resetText() {
        // Behaves the same as clearText.
        clearText()
    }

    override fun toggleSpecialCharactersUpperCase() {
        // Each call flips the flag atomically, and specialCharacters then re-emits in the new
        // case.
        _specialCharactersInUpperCase.update { !it }
    }

    override fun setArguments(
        targetLanguage: TargetLanguage,
        isSrEnabled: Boolean,
        characterLimit: Int?,
    ) {
        // Each call replaces all three arguments at once, and every flow derived from arguments
        // picks up the new values.
        _arguments.value = DragAndDropEvent(targetLanguage, isSrEnabled, characterLimit)
    }
}
