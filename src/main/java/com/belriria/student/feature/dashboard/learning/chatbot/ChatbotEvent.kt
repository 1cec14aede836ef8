package com.belriria.student.feature.dashboard.learning.chatbot

/** One-off events of the chat screen. */
sealed class ChatbotEvent {
    data object MicrophonePermissionDenied : ChatbotEvent()
    data object ShowNextTooltip : ChatbotEvent()
    /** The conversation asks to close the chat. */
    data object Close : ChatbotEvent()
    /** Translating [text] failed. */
    data class TranslationError(val text: String) : ChatbotEvent()
}
