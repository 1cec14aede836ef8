/*
 * Names the states of media playback, from idle to completed.
 */
package playback

enum class PlaybackState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED,
    COMPLETED,
}
