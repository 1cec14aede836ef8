package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.BotMessage
import app.chatbot.ChatbotCommand

/** What the chat screen's items and bindings call on its view model. */
interface ChatbotViewModel {
    fun onCommandClick(command: ChatbotCommand)

    fun onMessageClicked(message: BotMessage)

    fun onMessageListTouched()

    fun onAudioIconClickedForMessage(message: BotMessage)

    fun onSuggestionSelected(text: String)
}
