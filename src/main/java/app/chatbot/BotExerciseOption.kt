/*
 * An exercise option whose shown text is its label.
 */
package app.chatbot

data class BotExerciseOption(val label: String, val showDivider: Boolean) : BotMessage {

    override val text: String
        get() = label
}
