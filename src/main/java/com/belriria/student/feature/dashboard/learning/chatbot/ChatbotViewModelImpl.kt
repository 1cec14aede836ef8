package com.belriria.student.feature.dashboard.learning.chatbot

import Cd.Z_2
import app.chatbot.BotImageMessage
import app.chatbot.BotTextMessage
import app.chatbot.BotTypingItem
import app.chatbot.ChatItem
import app.chatbot.ChatRoundType
import app.chatbot.ChatState
import chat.DotSize
import app.chatbot.RequestHelpCommand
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
) {
    suspend operator fun invoke(currentList: List<ChatItem>, newChatItem: ChatItem): List<ChatItem> {
        // An already handled round yields an empty list, not the current list.
        if (chatbotViewModel.isRoundHandled(newChatItem)) return emptyList()
        val transformedList = currentList.mapIndexed { index, item ->
            when (item) {
                is ChatState -> chatbotViewModel.transformChatState(item)
                is UserMessageItem -> chatbotViewModel.transformUserMessage(item)
                else -> {
                    // Only a bot text or image message at the final index is rewritten against the
                    // new item.
                    if (index == currentList.lastIndex && (item is BotTextMessage || item is BotImageMessage)) {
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
        val inputText = Z_2(chatbotViewModel.inputText, 0).first().trim()
        chatbotViewModel.sendCommand(SubmitTextCommand(inputText), true)
        chatbotViewModel.vibrator.vibrate(VibrationEffect)
    }
}
