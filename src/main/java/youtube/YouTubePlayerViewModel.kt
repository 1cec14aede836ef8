package youtube

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo

/** Controls the video player of a video exercise. */
interface YouTubePlayerViewModel {
    fun playVideo()
    fun pauseVideo()
    fun seekTo(seconds: Float)
    fun releasePlayer()
    fun stopVideo()
    fun replayVideo()
    fun loadVideo(video: YouTubeVideo)
}
