// Stands in for the video platform's embedded player (no served package gives one): it keeps the
// loaded video, the playback state and the position that a real player would report.
package youtube

import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import youtubeplayer.VideoState

/**
 * Keeps the loaded video, its playback state and a position in seconds, and every control except
 * loadVideo, unloadVideo and releasePlayer does nothing while no video is loaded. The position
 * changes only on load, seek, stop, replay or unload, so it stays put while the state is PLAYING,
 * unlike a real embedded player, whose current time advances during playback.
 */
class YouTubePlayerStandIn : YouTubePlayerViewModel, youtubeplayer.YouTubePlayerViewModel {

    private val _video = MutableStateFlow<YouTubeVideo?>(null)
    override val video: StateFlow<YouTubeVideo?> = _video.asStateFlow()

    private val _videoState = MutableStateFlow(VideoState.UNLOADED)
    override val videoState: StateFlow<VideoState> = _videoState.asStateFlow()

    /** The playback position in seconds. */
    var positionSeconds: Float = 0f
        private set

    private fun ifLoaded(block: () -> Unit) {
        if (_video.value != null) block()
    }

    override fun loadVideo(video: YouTubeVideo) {
        _video.value = video
        positionSeconds = video.startSeconds
        _videoState.value = VideoState.CUED
    }

    override fun playVideo() = ifLoaded { _videoState.value = VideoState.PLAYING }

    override fun pauseVideo() = ifLoaded {
        if (_videoState.value == VideoState.PLAYING) _videoState.value = VideoState.PAUSED
    }

    override fun stopVideo() = ifLoaded {
        positionSeconds = _video.value!!.startSeconds
        _videoState.value = VideoState.CUED
    }

    override fun replayVideo() = ifLoaded {
        positionSeconds = _video.value!!.startSeconds
        _videoState.value = VideoState.PLAYING
    }

    override fun seekTo(seconds: Float) = ifLoaded { positionSeconds = seconds }

    override fun seekVideoTo(timeSeconds: Float) = seekTo(timeSeconds)

    override fun hideVideo() = ifLoaded { _videoState.value = VideoState.HIDDEN }

    override fun showVideo() = ifLoaded { _videoState.value = VideoState.PAUSED }

    override fun closeVideo() = ifLoaded { _videoState.value = VideoState.CLOSED }

    override fun releasePlayer() = unloadVideo()

    override fun unloadVideo() {
        _video.value = null
        positionSeconds = 0f
        _videoState.value = VideoState.UNLOADED
    }
}

/** The video player's view model over the stand-in player, one per screen (both player contracts). */
class YouTubePlayerStandInViewModel private constructor(crashlytics: CrashlyticsLogger, userRepository: UserRepository, private val player: YouTubePlayerStandIn) :
    BaseViewModelImpl(crashlytics, userRepository), youtubeplayer.YouTubePlayerViewModel by player, YouTubePlayerViewModel {

    constructor(crashlytics: CrashlyticsLogger, userRepository: UserRepository) : this(crashlytics, userRepository, YouTubePlayerStandIn())

    override fun seekTo(seconds: Float) = player.seekTo(seconds)
    override fun releasePlayer() = player.releasePlayer()
    override fun stopVideo() = player.stopVideo()
}
