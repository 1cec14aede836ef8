/*
 * These are the player's states, and bindVideo hides the video button in HIDDEN and CLOSED.
 */
package youtubeplayer

enum class VideoState {
    UNLOADED,
    CUED,
    PLAYING,
    PAUSED,
    HIDDEN,
    CLOSED,
}
