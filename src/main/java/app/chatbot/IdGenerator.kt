package app.chatbot

/**
 * Generator of unique ids.
 */
interface IdGenerator {
    /**
     * Each call should return an id not handed out before.
     */
    fun nextId(): String
}
