/*
 * Does nothing when invoked, ignoring both the Unit argument and the player state.
 */
package app.chatbot

import audio.player.PlayerState

class DisplayingMessageCallback : suspend (Unit, PlayerState)->Unit{
    override suspend fun invoke(p1: Unit, p2: PlayerState) {

    }
}
