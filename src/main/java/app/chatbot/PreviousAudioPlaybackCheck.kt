package app.chatbot

import audio.player.PlayerState
import playback.PlaybackState

/**
 * True while the audio is playing or paused.
 */
class PreviousAudioPlaybackCheck : suspend (PlayerState)->Boolean{
    /**
     * Any state other than PLAYING or PAUSED yields false.
     */
    override suspend fun invoke(playbackState: PlayerState) =
        playbackState.state == PlaybackState.PLAYING || playbackState.state == PlaybackState.PAUSED
}
