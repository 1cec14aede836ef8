package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand
import chat.DotSize

/** The items of the help panel: help options (texts and commands) and the typing dots shown while they load. */
sealed class ChatbotMessages {
    /** A help text; [helpText] is what the panel shows. */
    data class HelpMessage(val helpText: String?)

    open class MessageItem(private val command: ChatbotCommand) : ChatbotMessages() {
        fun command(): ChatbotCommand = command
    }

    class ChatbotMessageItem(command: ChatbotCommand) : MessageItem(command) {
        val message: HelpMessage = HelpMessage(command.text)

        override fun equals(other: Any?): Boolean = other is ChatbotMessageItem && other.command() == command()

        override fun hashCode(): Int = command().hashCode()
    }

    data class Typing(val dotSize: DotSize) : ChatbotMessages()
}
