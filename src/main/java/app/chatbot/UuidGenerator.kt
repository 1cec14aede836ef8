package app.chatbot

import java.util.UUID

/**
 * [IdGenerator] based on random UUIDs.
 */
class UuidGenerator : IdGenerator {
    /**
     * A random version 4 UUID as a 36-character string; uniqueness is probabilistic.
     */
    override fun nextId(): String = UUID.randomUUID().toString()
}
