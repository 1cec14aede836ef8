package model

/** A chatbot server reply, as one kind of chatbot reads it. */
interface ChatbotModel
