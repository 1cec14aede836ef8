/*
 * Exposes the loaded video and the player state as flows. bindVideo shows its button only while
 * video is non-null and the state is neither HIDDEN nor CLOSED.
 */
package youtubeplayer

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import kotlinx.coroutines.flow.StateFlow

/** Controls the video player shown above a fill-the-gap text. */
interface YouTubePlayerViewModel {
    val video: StateFlow<YouTubeVideo?>
    val videoState: StateFlow<VideoState>
    fun hideVideo()
    fun showVideo()
    fun closeVideo()
    fun seekVideoTo(timeSeconds: Float)
    fun replayVideo()
    fun pauseVideo()
    fun playVideo()
    fun loadVideo(video: YouTubeVideo)
    fun unloadVideo()
}
