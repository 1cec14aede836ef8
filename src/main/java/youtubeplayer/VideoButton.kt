package youtubeplayer

import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.belriria.student.R
import coroutines.CoroutineLauncher

/**
 * An exercise's video on [player]: the button shows while a video is loaded and not hidden; a tap
 * plays it, or pauses it while it plays.
 */
fun Button.bindVideo(fragment: Fragment, player: YouTubePlayerViewModel) {
    setOnClickListener { if (player.videoState.value == VideoState.PLAYING) player.pauseVideo() else player.playVideo() }
    CoroutineLauncher.launchInFragment(fragment) {
        player.videoState.collect { state ->
            isVisible = player.video.value != null && state != VideoState.HIDDEN && state != VideoState.CLOSED
            setText(if (state == VideoState.PLAYING) R.string.video_pause else R.string.video_play)
        }
    }
}
