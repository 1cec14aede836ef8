package app.chatbot

/** A help option offered by the conversation itself: its label and the action it triggers. */
data class HelpAction(override val text: String, override val action: ChatControlAction) :
    ChatbotCommand(text, true, action)
