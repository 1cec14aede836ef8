/*
 * Tests the audio player controls bound to an AudioPlayerViewModelImpl built from graph providers.
 * ShadowMediaPlayer is given the audio's source first, and an activity serves as lifecycle owner.
 * The view model is marked as having a player and given the audio before being bound. The play
 * button then toggles between PLAYING and PAUSED, and disabling playback through the view model
 * disables the button.
 */
package app.ui.binding

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import audio.player.AudioPlayerViewModelImpl
import com.belriria.student.R
import com.belriria.student.model.learning.exercise.Audio
import exercise.common.ExerciseWiring.graph
import exercise.common.ExerciseWiring.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playback.PlaybackState

@RunWith(RobolectricTestRunner::class)
class PlayerControlsBindingTest {

    @Test
    fun thePlayButtonTogglesThePlayerAndTheSeekBarShows() {
        val audio = Audio("file:///lesson/dialogue.mp3")
        // Registered before loadAudio so the shadow player knows this source: duration 8000, with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio.url)),
            ShadowMediaPlayer.MediaInfo(8_000, 0),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.audio_player_view, null, false)
        val binding = PlayerControlsBinding(null, root)
        // A lifecycle owner lets the binding observe the view model's live values.
        binding.lifecycleOwner = activity
        val vm = AudioPlayerViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(),
            graph.audioPlayerProvider.get(), graph.vibratorProvider.get(),
        )
        vm.markAudioPlayerSet()
        vm.loadAudio(audio)
        binding.setViewModel(vm)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.seekBar.visibility)
        assertEquals(true, binding.playButton.isEnabled)

        binding.playButton.performClick()
        // Playback state changes through posted work, so that work is drained before the state is
        // read.
        idle()
        assertEquals(PlaybackState.PLAYING, vm.playerState.value.playbackState)

        binding.playButton.performClick()
        idle()
        assertEquals(PlaybackState.PAUSED, vm.playerState.value.playbackState)

        vm.setPlaybackButtonEnabled(false)
        idle()
        // idle delivers the new flag, and executePendingBindings then copies it to the view.
        binding.executePendingBindings()
        assertEquals(false, binding.playButton.isEnabled)
    }
}
