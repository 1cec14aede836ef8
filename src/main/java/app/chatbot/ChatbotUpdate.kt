package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot

/**
 * The lesson's update that hands the chat screen its chatbot.
 */
data class ChatbotUpdate(val chatbot: Chatbot)
