package com.belriria.student.feature.dashboard.learning.chatbot

import kotlinx.coroutines.flow.filterNotNull
import app.chatbot.BotImageMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatItem
import app.chatbot.ChatRoundType
import app.chatbot.ChatState
import chat.DotSize
import app.chatbot.RequestHelp as RequestHelpCommand
import chat.SubmitTextCommand
import app.chatbot.UserMessageItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import permission.PermissionResult
import translation.TranslatableText
import vibration.VibrationEffect
import voice.VoiceInputRequest
import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.chatbot.AiMaxProgressReached
import app.chatbot.AudioPlaybackCollector
import app.chatbot.PreviousAudioPlaybackCheck
import audio.player.AudioPlayer
import tts.TextToSpeechAdapter
import app.chatbot.BotExerciseMessage
import app.chatbot.BotExerciseOption
import app.chatbot.BotMessage
import app.chatbot.ChatControlAction
import app.chatbot.ChatSettings
import app.chatbot.ChatbotAnswer
import app.chatbot.ChatbotCommand
import app.chatbot.ChatbotMessage
import app.chatbot.ChatbotUpdate
import app.chatbot.IdGenerator
import app.chatbot.MessageType
import app.chatbot.MessageTypingDelay
import app.chatbot.OnChatbotReadyAction
import app.chatbot.RequestHelp
import app.chatbot.SituationStartCommand
import app.chatbot.SituationSummaryItem
import app.chatbot.SpeechSettings
import app.chatbot.conversation.AbstractChatbotConversation
import app.chatbot.conversation.ChatbotControlCommand
import app.chatbot.conversation.ChatbotConversation
import app.chatbot.input.ChatInputState
import app.user.repository.UserRepository
import app.chatbot.SaveTutorialShownAction
import app.chatbot.TutorialFinishedLauncher
import base.BaseViewModel
import settings.AppSettingsRepository
import settings.ChatbotMessageType
import settings.UserSettingsRepository
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import keyboard.KeyboardState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.launch
import tracking.Analytics
import vibration.Vibrator

class MicrophonePermissionCollector(
    private val permissionResult: PermissionResult,
    private val chatbotViewModel: ChatbotViewModelImpl,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Any result other than GRANTED or DENIED sends nothing.
        if (permissionResult == PermissionResult.GRANTED) {
            with(chatbotViewModel) {
                clearInputState()
                snackbarEvents.send(VoiceInputRequest(value, timeout = 600))
            }
        } else if (permissionResult == PermissionResult.DENIED) {
            chatbotViewModel.events.send(ChatbotEvent.MicrophonePermissionDenied)
        }
    }
}

class LanguageCodeCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Chatbot> {
    override suspend fun emit(value: Chatbot) {
        downstream.emit(value.languageCode)
    }
}

class LanguageCodeFlow(
    private val upstream: Flow<Chatbot>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LanguageCodeCollector(collector))
    }
}

/**
 * Rebuilds the message list for a new item; typing indicators are dropped from the result.
 */
class MessageListTransform(
    private val chatbotViewModel: ChatbotViewModelImpl,
) : suspend (List<ChatItem>, ChatItem) -> List<ChatItem> {
    override suspend operator fun invoke(currentList: List<ChatItem>, newChatItem: ChatItem): List<ChatItem> {
        // An already handled round yields an empty list, not the current list.
        if (chatbotViewModel.isRoundHandled(newChatItem)) return emptyList()
        val transformedList = currentList.mapIndexed { index, item ->
            when (item) {
                is ChatState -> chatbotViewModel.transformChatState(item)
                is UserMessageItem -> chatbotViewModel.transformUserMessage(item)
                else -> {
                    // Only a bot text or image message at the first index (the newest) is rewritten
                    // against the new item.
                    if (index == 0 && (item is BotTextMessage || item is BotImageMessage)) {
                        chatbotViewModel.transformLastBotMessage(item, newChatItem)
                    } else {
                        item
                    }
                }
            }
        }.filterNot { it is BotTypingItem }
        // The new item is prepended as it is, without being transformed or filtered.
        return listOf(newChatItem) + transformedList
    }
}

class TranslatableTextUpdater(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke(value: TranslatableText?) {
        chatbotViewModel.translatableText.value = value
    }
}

class AlignedTooltipDelay(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke() {
        // This suspends the caller for 400 ms before the tooltip event is sent.
        delay(400L)
        chatbotViewModel.events.send(ChatbotEvent.ShowNextTooltip)
    }
}

/**
 * Shows typing dots while the help container opens and no help messages exist yet.
 */
class HelpOpeningStartedAction(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke() {
        val messages = chatbotViewModel.messages.first()
        // Existing messages are never replaced by the dots.
        if (messages.isEmpty()) {
            chatbotViewModel.mutableMessages.value = listOf(
                ChatbotMessages.Typing(DotSize.MEDIUM),
                ChatbotMessages.Typing(DotSize.SMALL),
                ChatbotMessages.Typing(DotSize.LARGE),
                ChatbotMessages.Typing(DotSize.MEDIUM),
            )
        }
    }
}

class RestartConversationMenuItemSelected(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke() {
        // The AI session is reset before the restart command is built and sent.
        if (chatbotViewModel.chatbotState.value is AiChatbot) {
            chatbotViewModel.resetAiSession()
        }
        val command = chatbotViewModel.getRestartCommand()
        chatbotViewModel.sendCommand(command, true)
    }
}

class TranslatableTextClickedAction(
    private val chatbotViewModel: ChatbotViewModelImpl,
    private val text: String,
    private val chatbot: Chatbot,
    private val evaluationState: String?,
    private val progressState: String?,
) {
    suspend operator fun invoke() {
        chatbotViewModel.translatableText.value = TranslatableText(
            text = text,
            menuItemsKey = "                              ",
            isEnabled = when (chatbot) {
                is AiChatbot -> false
                is StandardChatbot -> evaluationState != progressState
            },
        )
        chatbotViewModel.linkAnalytics.track(ChatbotViewModelImpl.LinkEvent.TRANSLATABLE_LINK_CLICKED)
    }
}

class TranslatableTextErrorHandler(
    private val chatbotViewModel: ChatbotViewModelImpl,
    private val text: String,
) {
    suspend operator fun invoke() {
        chatbotViewModel.showTranslationError(text)
    }
}

/**
 * Requests help once only typing dots are shown, unless the conversation is already over.
 */
class HelpOpeningFinishedAction(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke() {
        chatbotViewModel.analytics.track(ChatbotViewModelImpl.AnalyticsEvent.HELP_OPENED)
        val messages = chatbotViewModel.messages.first()
        // This is true when the list is empty or holds only typing dots, such as the four placed
        // by HelpOpeningStartedAction.
        if (messages.isEmpty() || messages.none { it !is ChatbotMessages.Typing }) {
            val roundType = chatbotViewModel.roundType.first()
            // No help is requested in the outro round, even when only dots are shown.
            if (roundType != ChatRoundType.OUTRO) {
                chatbotViewModel.sendCommand(RequestHelpCommand, true)
            }
        }
    }
}

class SubmitButtonClicked(
    private val chatbotViewModel: ChatbotViewModelImpl,
) {
    suspend operator fun invoke() {
        // During a bot round the click is ignored, and the input is left as it is.
        if (chatbotViewModel.roundTypeState.value == ChatRoundType.BOT_ROUND) return
        chatbotViewModel.clearInputState()
        // Input made only of whitespace is sent as an empty string.
        val inputText = chatbotViewModel.inputText.first().orEmpty().trim()
        chatbotViewModel.sendCommand(SubmitTextCommand(inputText), true)
        chatbotViewModel.vibrator.vibrate(VibrationEffect)
    }
}

/**
 * The chat screen's view model: it takes the chatbot from the lesson, starts the conversation,
 * sends the user's commands through the outgoing queue to the conversation and turns the answers
 * into timed chat items (newest first), help options and goal progress.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatbotViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val conversationFactory: ChatbotConversation.ConversationCreator,
    val speechSettings: SpeechSettings,
    val vibrator: Vibrator,
    val analytics: Analytics,
    val linkAnalytics: Analytics,
    private val chatSettings: ChatSettings,
    private val idGenerator: IdGenerator,
    private val chatInput: ChatInputState,
    private val textToSpeech: TextToSpeechAdapter,
    private val audioPlayer: AudioPlayer,
    val userSettingsRepository: UserSettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
) : BaseViewModelImpl(crashlytics, userRepository), ChatbotViewModel {

    enum class LinkAction { TRANSLATABLE_LINK_CLICKED, TRANSLATION_HIDE_TRIGGER }

    enum class BotMessageState { NONE, BOT_IS_TYPING, BOT_SENT_A_MESSAGE, USER_SENT_A_MESSAGE }

    sealed class LinkEvent : tracking.AnalyticsEvent() {
        object TRANSLATABLE_LINK_CLICKED : LinkEvent()
    }

    sealed class AnalyticsEvent : tracking.AnalyticsEvent() {
        object HELP_OPENED : AnalyticsEvent()
    }

    private val _chatbot = MutableStateFlow<Chatbot?>(null)
    val chatbotState: StateFlow<Chatbot?> = _chatbot.asStateFlow()
    val chatbot: Flow<Chatbot?> = chatbotState

    private val _messageIndex = MutableStateFlow(0)
    /** The conversation's progress, as the last answer reported it. */
    val messageIndex: Flow<Int> = _messageIndex

    private val _messageLabel = MutableStateFlow(idGenerator.nextId())
    /** The session id sent with every message; a new one starts a new AI session. */
    val messageLabel: Flow<String> = _messageLabel

    /** The id of the user's latest message bubble. */
    var userMessageId: String = idGenerator.nextId()

    val roundType = MutableStateFlow(ChatRoundType.USER_ROUND)
    val roundTypeState: StateFlow<ChatRoundType> = roundType.asStateFlow()

    /** Every chat item in the order it appeared; the list flow folds them newest first. */
    private val _chatbotMessages = MutableSharedFlow<ChatItem>(replay = Int.MAX_VALUE)
    val chatbotMessages: Flow<ChatItem> = _chatbotMessages

    /** The help panel's items. */
    val mutableMessages = MutableStateFlow<List<ChatbotMessages>>(emptyList())
    val messages: Flow<List<ChatbotMessages>> = mutableMessages

    val translatableText = MutableStateFlow<TranslatableText?>(null)
    val inputText: Flow<String?> = chatInput.userInputText

    val events = Channel<ChatbotEvent>(Channel.UNLIMITED)
    val snackbarEvents = Channel<VoiceInputRequest>(Channel.UNLIMITED)
    private val actions: ActionChannel<Action> = ActionChannelFactory.create(this)
    private val links = MutableSharedFlow<LinkAction>(extraBufferCapacity = 16)
    private val botMessageState = MutableStateFlow(BotMessageState.NONE)
    private val outgoing = MutableSharedFlow<OutgoingMessage>(extraBufferCapacity = 64)
    private val outgoingHelp = MutableSharedFlow<OutgoingMessage>(extraBufferCapacity = 16)
    private val keyboardState = MutableStateFlow(KeyboardState.CLOSED)

    private var lastCommand: ChatbotCommand? = null
    private var lastUserCommand: ChatbotCommand? = null
    private var sendJob: Job? = null
    private val reachedGoals = mutableSetOf<String>()
    private var goalsAnnounced = false

    val conversation: Flow<AbstractChatbotConversation<*, *>> =
        ChatbotMapFlow(botTypeFlow(), this).stateIn(viewModelScope, SharingStarted.Eagerly, null).filterNotNull()

    /** The chat list, newest item first; it stays empty until the first item arrives. */
    val chatItems: StateFlow<List<ChatItem>> =
        NonEmptyFilterFlow(botTypeFlow().flatMapLatest(ChatbotTypeFlatMapper(this)))
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { OutgoingMessageFlow(this@ChatbotViewModelImpl)(this) }
        viewModelScope.launch { outgoingHelp.collect(HelpMessageCollector(this@ChatbotViewModelImpl)) }
        viewModelScope.launch { ActionCollector(this@ChatbotViewModelImpl)(this) }
        viewModelScope.launch { BotReplyCollector(this@ChatbotViewModelImpl)(this) }
    }

    fun botTypeFlow(): Flow<Chatbot> = _chatbot.filterNotNull()

    private val translatableLink = Regex("<a href=\"([^\"]*)\"")

    fun getConversationFactory(): ChatbotConversation.ConversationCreator = conversationFactory

    fun chatSettings(): ChatSettings = chatSettings

    fun actionChannel(): ActionChannel<Action> = actions

    fun linkFlow(): Flow<LinkAction> = links

    fun botMessageStates(): Flow<BotMessageState> = botMessageState

    fun outgoingFlow(): Flow<OutgoingMessage> = outgoing

    fun getAvatarStateFlow(): Flow<Boolean> = FirstItemMapFlow(NonEmptyFilterFlow(chatItems))

    /** The lesson's accordion above the chat: the goals of a standard chatbot. */
    fun getAccordionItemsFlow(): Flow<List<*>> = botTypeFlow().map { chatbot ->
        when (chatbot) {
            is StandardChatbot -> chatbot.goals.map { it.name }
            is AiChatbot -> listOf(chatbot.situationSummary)
        }
    }

    fun getLastCommand(): ChatbotCommand? = lastCommand

    /** [errorHandler] is handed its scope when [flow] fails (SendMessageErrorHandler starts its job then). */
    fun <T> processErrors(flow: Flow<T>, errorHandler: (BaseViewModel.ClientScope) -> Unit): Flow<T> =
        flow.catch { error -> BaseViewModel.ClientScope(viewModelScope, crashlytics).also(errorHandler).handle("", error) }

    /** The lesson handed over its chatbot: a new one starts its conversation from the beginning. */
    fun applyUpdate(update: ChatbotUpdate) {
        if (_chatbot.value == update.chatbot) return
        sendJob?.cancel()
        _chatbotMessages.resetReplayCache()
        reachedGoals.clear()
        goalsAnnounced = false
        _messageIndex.value = 0
        roundType.value = ChatRoundType.USER_ROUND
        mutableMessages.value = emptyList()
        _chatbot.value = update.chatbot
        viewModelScope.launch { OnChatbotReadyAction(this@ChatbotViewModelImpl, update.chatbot)(this) }
    }

    /** The command that opens the conversation. */
    fun getConversationStartMessage(): ChatbotCommand = when (chatbotState.value) {
        is AiChatbot -> SituationStartCommand(action = ChatControlAction.SHOW_SITUATION_SUMMARY)
        else -> SituationStartCommand(action = ChatControlAction.SHOW_FEATURE_TUTORIAL_FIRST_PART)
    }

    /** The command that starts the conversation again, without the tutorial. */
    fun getRestartCommand(): ChatbotCommand = when (chatbotState.value) {
        is AiChatbot -> SituationStartCommand(action = ChatControlAction.SHOW_SITUATION_SUMMARY, shouldRestart = true)
        else -> SituationStartCommand(action = ChatControlAction.START_CONVERSATION, shouldRestart = true)
    }

    fun resetAiSession() {
        _messageLabel.value = idGenerator.nextId()
    }

    /** Handles what the conversation can't answer itself (close, restart, retry, continue); queues the rest. */
    fun sendCommand(command: ChatbotCommand, showAvatar: Boolean) {
        when (command.action) {
            ChatControlAction.CLOSE -> events.trySend(ChatbotEvent.Close)
            ChatControlAction.RESTART -> sendCommand(getRestartCommand(), showAvatar)
            ChatControlAction.RETRY -> lastUserCommand?.let { addCommand(it, showAvatar) }
            ChatControlAction.START_CONVERSATION -> {
                // A standard chatbot's own first question starts it; an AI chatbot gets the chosen words.
                if (chatbotState.value is StandardChatbot && !command.text.isNullOrEmpty()) {
                    viewModelScope.launch(block = TutorialFinishedLauncher(this))
                    addCommand(SituationStartCommand(action = ChatControlAction.START_CONVERSATION), showAvatar)
                } else {
                    addCommand(command, showAvatar)
                }
            }
            ChatControlAction.CONTINUE -> {
                roundType.value = ChatRoundType.USER_ROUND
                mutableMessages.value = emptyList()
            }
            else -> addCommand(command, showAvatar)
        }
    }

    /** Puts [command] on the outgoing queue; a help request goes to the help panel's queue. */
    fun addCommand(command: ChatbotCommand, showAvatar: Boolean) {
        val message = OutgoingMessage(command, idGenerator.nextId(), showAvatar)
        if (command == RequestHelp) outgoingHelp.tryEmit(message) else outgoing.tryEmit(message)
    }

    /** Sends one queued message; a newer one replaces the send that is still waiting. */
    fun sendMessageToBot(message: OutgoingMessage, showAvatar: Boolean) {
        sendJob?.cancel()
        sendJob = viewModelScope.launch {
            val original = message.command
            if (original is SituationStartCommand && original.shouldRestart) restartConversation()
            SendMessageAction(asConversationCommand(original), this@ChatbotViewModelImpl, showAvatar && message.showAvatar).run()
        }
    }

    /** A command whose action the conversation answers itself is sent as a control command. */
    private suspend fun asConversationCommand(command: ChatbotCommand): ChatbotCommand {
        val action = command.action ?: return command
        if (command is ChatbotControlCommand) return command
        if (!conversation.first().answerFactories.containsKey(action)) return command
        return ChatbotControlCommand(command.text, command.shouldTyping, action)
    }

    private fun restartConversation() {
        _chatbotMessages.tryEmit(UserMessageItem(text = "", id = idGenerator.nextId(), shouldRestart = true))
        reachedGoals.clear()
        goalsAnnounced = false
        _messageIndex.value = 0
        mutableMessages.value = emptyList()
    }

    /** Fetches the help options for the panel. */
    suspend fun processOutgoingHelpMessage(message: OutgoingMessage) {
        val conversation = conversation.first()
        processErrors(conversation.sendMessage(message.command, _messageIndex.value, _messageLabel.value)) {}
            .collect { answer ->
                mutableMessages.value = answer.helpTexts.map { ChatbotMessages.ChatbotMessageItem(it) }
            }
    }

    /** The user's own words (typed or chosen) appear as their bubble before the bot answers. */
    fun onChatbotAnswer(command: ChatbotCommand, chatbot: Chatbot) {
        val text = command.text
        if (text.isNullOrBlank()) return
        userMessageId = idGenerator.nextId()
        lastUserCommand = command
        chatInput.userInputText.value = null
        mutableMessages.value = emptyList()
        botMessageState.value = BotMessageState.USER_SENT_A_MESSAGE
        _chatbotMessages.tryEmit(UserMessageItem(text = text, id = userMessageId))
    }

    /** Shows the answer's messages one by one after their typing time, then its help options and goals. */
    suspend fun processUserMessage(answer: ChatbotAnswer, userMessageId: String, command: ChatbotCommand) {
        val chatbot = chatbotState.value ?: return
        roundType.value = answer.conversationPhaseWhileTypingMessages
        botMessageState.value = BotMessageState.BOT_IS_TYPING
        answer.messages.forEach { message ->
            _chatbotMessages.emit(BotTypingItem(message.avatarImageUri, idGenerator.nextId()))
            _chatbotMessages.emit(flowOf(message.toChatItem(chatbot)).onStart(MessageTypingDelay(message)).first())
        }
        answer.exercise?.let { exercise ->
            val exerciseOptions = exercise.options
            val options = exerciseOptions?.mapIndexed { index, option ->
                BotExerciseOption(option.label, index < exerciseOptions.lastIndex)
            }
            _chatbotMessages.emit(BotExerciseMessage(exercise.title, chatbot.partnerImageUri, idGenerator.nextId(), options))
        }
        _messageIndex.value = answer.progress
        mutableMessages.value = answer.helpTexts.map { ChatbotMessages.ChatbotMessageItem(it) }
        val newGoals = answer.reachedGoalsTags.filter { reachedGoals.add(it) }
        if (newGoals.isNotEmpty()) _chatbotMessages.emit(ChatState(reachedGoals.size, true, idGenerator.nextId()))
        lastCommand = command
        if (answer.messages.isNotEmpty()) botMessageState.value = BotMessageState.BOT_SENT_A_MESSAGE
        if (answer.conversationPhaseWhileTypingMessages == ChatRoundType.BOT_ROUND) {
            roundType.value = ChatRoundType.USER_ROUND
            checkConversationEnd(chatbot, answer.progress)
        }
    }

    private fun ChatbotMessage.toChatItem(chatbot: Chatbot): ChatItem = when (messageType) {
        MessageType.Image -> BotImageMessage(imageUri, avatarImageUri, true, idGenerator.nextId())
        MessageType.SituationSummary -> SituationSummaryItem(
            avatarImageUri,
            (chatbot as? AiChatbot)?.name.orEmpty(),
            (chatbot as? AiChatbot)?.role.orEmpty(),
            cleanText,
            idGenerator.nextId(),
        )
        MessageType.Text -> BotTextMessage(cleanText.orEmpty(), avatarImageUri, true, true, chatbot is StandardChatbot, idGenerator.nextId())
    }

    /** Goals all reached or the progress at its maximum: the conversation answers with its outro. */
    private fun checkConversationEnd(chatbot: Chatbot, progress: Int) {
        val maxedOut = progress >= chatbot.maxProgress
        when (chatbot) {
            is AiChatbot -> if (maxedOut) sendCommand(AiMaxProgressReached, true)
            is StandardChatbot -> {
                val goalsReached = !goalsAnnounced && chatbot.goals.isNotEmpty() &&
                    chatbot.goals.all { it.tag in reachedGoals }
                val action = when {
                    goalsReached && maxedOut -> ChatControlAction.GOALS_AND_PROGRESS_REACHED
                    goalsReached -> ChatControlAction.GOALS_REACHED
                    maxedOut -> ChatControlAction.MAX_PROGRESS_REACHED
                    else -> return
                }
                goalsAnnounced = goalsAnnounced || goalsReached
                sendCommand(ChatbotControlCommand(null, true, action), true)
            }
        }
    }

    /** Sending failed: the user may send again, or retry the same message from the help panel. */
    fun onSendMessageFailed(command: ChatbotCommand) {
        lastUserCommand = command
        roundType.value = ChatRoundType.USER_ROUND
    }

    /** The user stayed silent after the bot's message: the help options are offered. */
    fun onBotReplyTimeout(state: BotMessageState) {
        if (state == BotMessageState.BOT_SENT_A_MESSAGE && roundType.value == ChatRoundType.USER_ROUND) {
            sendCommand(RequestHelp, true)
        }
    }

    fun isRoundHandled(item: ChatItem): Boolean = item is UserMessageItem && item.shouldRestart

    /** A goal star animates once, when it appears. */
    fun transformChatState(state: ChatState): ChatItem = if (state.isAnimated) state.copy(isAnimated = false) else state

    fun transformUserMessage(item: UserMessageItem): ChatItem = item

    /** Of two bot messages in a row only the newer one shows the avatar. */
    fun transformLastBotMessage(item: ChatItem, newItem: ChatItem): ChatItem {
        val newIsBot = newItem is BotTextMessage || newItem is BotImageMessage || newItem is BotTypingItem
        return when {
            !newIsBot -> item
            item is BotTextMessage && item.showAvatar -> item.copy(showAvatar = false)
            item is BotImageMessage && item.showAvatar -> item.copy(showAvatar = false)
            else -> item
        }
    }

    fun clearInputState() {
        translatableText.value = null
    }

    fun setKeyboardState(state: KeyboardState) {
        keyboardState.value = state
    }

    fun showTranslationError(text: String) {
        events.trySend(ChatbotEvent.TranslationError(text))
    }

    /**
     * Reads [text] (without its links' markup) aloud in the chatbot's voice, at the conversation speed
     * stored for its language; audio still playing or paused is stopped first. A failed read is skipped;
     * the user can ask for it again.
     */
    fun playTextToSpeechAudioForMessage(text: String) {
        val chatbot = chatbotState.value ?: return
        if (speechSettings.settings.value?.isTextToSpeechEnabled == false) return
        viewModelScope.launch {
            if (PreviousAudioPlaybackCheck()(audioPlayer.state.value)) audioPlayer.stop()
            val speed = appSettingsRepository.getConversationSpeedMode(chatbot.targetLanguage).first().toSpeed()
            val spoken = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            processErrors(textToSpeech.speak(spoken, speed, chatbot)) {
                it.onError("playTextToSpeechAudioForMessage") { }
            }.collect(AudioPlaybackCollector(audioPlayer))
        }
    }

    fun onInputTextChanged(text: String?) {
        chatInput.userInputText.value = text
    }

    fun onCursorPositionChanged(position: Int) {
        chatInput.setCursorPosition(position)
    }

    /** Recognised speech goes into the input where the cursor stood. */
    fun onVoiceInputRecognized(text: String) {
        chatInput.splitTextAtCursor()
        chatInput.insertText(text)
        chatInput.showCursor()
    }

    fun onSubmitButtonClicked() {
        viewModelScope.launch { SubmitButtonClicked(this@ChatbotViewModelImpl)() }
    }

    /** The microphone permission was answered: voice input starts in the chatbot's language, or the denial is shown. */
    fun onMicrophonePermissionResult(result: PermissionResult) {
        viewModelScope.launch {
            LanguageCodeFlow(botTypeFlow().take(1)).collect(MicrophonePermissionCollector(result, this@ChatbotViewModelImpl))
        }
    }

    /** An AI chat shows its tooltips until they were shown once. */
    suspend fun shouldShowTooltips(): Boolean =
        botTypeFlow().first() is AiChatbot && !userSettingsRepository.observe(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN, false).first()

    /** The screen has laid out the item the next tooltip points at. */
    fun onTooltipAnchorAligned() {
        viewModelScope.launch {
            AlignedTooltipDelay(this@ChatbotViewModelImpl)()
            if (chatbotState.value is AiChatbot) SaveTutorialShownAction(this@ChatbotViewModelImpl).run()
        }
    }

    fun onHelpOpeningStarted() {
        viewModelScope.launch { HelpOpeningStartedAction(this@ChatbotViewModelImpl)() }
    }

    fun onHelpOpeningFinished() {
        viewModelScope.launch { HelpOpeningFinishedAction(this@ChatbotViewModelImpl)() }
    }

    fun onRestartMenuItemSelected() {
        viewModelScope.launch { RestartConversationMenuItemSelected(this@ChatbotViewModelImpl)() }
    }

    override fun onCommandClick(command: ChatbotCommand) {
        sendCommand(command, true)
    }

    /** A tapped message offers the translation of its translatable link, if it has one. */
    override fun onMessageClicked(message: BotMessage) {
        translatableLink.find(message.text)?.let { onTranslatableLinkClicked(it.groupValues[1]) }
    }

    /**
     * A translatable link (its target is its translation) was tapped: the translation is offered,
     * unless it is the one already offered, which a second tap withdraws.
     */
    fun onTranslatableLinkClicked(translation: String) {
        val chatbot = chatbotState.value ?: return
        viewModelScope.launch {
            val offered = translatableText.value?.takeIf { it.isEnabled }?.text
            TranslatableTextClickedAction(this@ChatbotViewModelImpl, translation, chatbot, offered, translation)()
            links.emit(LinkAction.TRANSLATABLE_LINK_CLICKED)
        }
    }

    override fun onMessageListTouched() {
        translatableText.value = null
        links.tryEmit(LinkAction.TRANSLATION_HIDE_TRIGGER)
    }

    override fun onAudioIconClickedForMessage(message: BotMessage) {
        playTextToSpeechAudioForMessage(message.text)
    }

    override fun onSuggestionSelected(text: String) {
        sendCommand(SubmitTextCommand(text), true)
    }
}
