package app.chatbot.model

import model.ChatbotModel

/** A server reply for an AI chatbot. */
interface ChatbotResponse : ChatbotModel
