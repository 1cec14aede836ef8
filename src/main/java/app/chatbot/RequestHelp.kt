/*
 * Fixed help-request command with typing off and the SEND_HELP action.
 */
package app.chatbot

data object RequestHelp : ChatbotCommand(
    text = "helpuiinput",
    shouldTyping = false,
    action = ChatControlAction.SEND_HELP
)
