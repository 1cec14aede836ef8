package com.belriria.student.feature.dashboard.learning.chatbot

import app.chatbot.ChatbotCommand

/**
 * A command waiting to go to the chatbot. [id] tells two sends of the same command apart;
 * [showAvatar] is handed on to sendMessageToBot.
 */
data class OutgoingMessage(val command: ChatbotCommand, val id: String, val showAvatar: Boolean)
