/*
 * Plays a clip through the audio player view model on Robolectric's shadow media player. Each test
 * registers a clip length for the audio's URI, builds the view model from the test graph and loads
 * the audio. It then toggles or seeks and checks the published player state after the main looper
 * has run. One test covers play with a tap vibration, a seek that pauses while dragging and
 * resumes on release, and a pause. The other plays a short clip to its end and starts it again.
 */
package audio.player

import android.net.Uri
import android.os.Looper
import com.belriria.student.model.learning.exercise.Audio
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import exercise.common.ExerciseWiring.lastVibrationMs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayerViewModelImplTest {

    private val audio = Audio("file:///lesson/greeting.mp3")

    /** The view model over the device's player, with a clip of [durationMs] at the audio's address. */
    private fun player(durationMs: Int): AudioPlayerViewModelImpl {
        // Registers the clip under the same data source the player is given, so the duration read
        // back is durationMs; the second MediaInfo argument is the preparation delay, here none.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio.url)),
            ShadowMediaPlayer.MediaInfo(durationMs, 0),
        )
        // markAudioPlayerSet is applied before the view model is returned, so every test calls
        // loadAudio after it.
        return AudioPlayerViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        ).apply { markAudioPlayerSet() }
    }

    @Test
    fun toggleAndSeekDriveTheDevicePlayerWithATapVibration() {
        val vm = player(10_000)
        vm.loadAudio(audio)
        idle()
        assertEquals(PlaybackState.IDLE, vm.playerState.value.playbackState)

        vm.togglePlayback()
        idle()
        assertEquals(PlaybackState.PLAYING, vm.playerState.value.playbackState)
        assertEquals(10_000, vm.playerState.value.duration)
        assertEquals(15L, lastVibrationMs())

        // The assertions below expect a seek progress of 500 to land at 5,000 ms of the 10,000 ms
        // clip, once seeking ends and playback resumes.
        vm.setUserSeekProgress(500)
        vm.onSeekingChanged(true)
        idle()
        assertEquals(PlaybackState.PAUSED, vm.playerState.value.playbackState)
        vm.onSeekingChanged(false)
        idle()
        assertEquals(PlaybackState.PLAYING, vm.playerState.value.playbackState)
        // The position is cut to whole seconds by integer division and multiplication, so
        // milliseconds played after the seek do not fail the check; for example, 5,230 becomes
        // 5,000.
        assertEquals(5_000, vm.playerState.value.position / 1000 * 1000)

        vm.togglePlayback()
        idle()
        assertEquals(PlaybackState.PAUSED, vm.playerState.value.playbackState)
    }

    @Test
    fun playAfterTheEndPlaysTheAudioAgain() {
        val vm = player(2_000)
        vm.loadAudio(audio)
        vm.togglePlayback()
        idle()
        // The clip plays to its end; a tap on play then plays it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(2_000, vm.playerState.value.position)
        vm.togglePlayback()
        idle()
        assertEquals(PlaybackState.PLAYING, vm.playerState.value.playbackState)
    }
}
