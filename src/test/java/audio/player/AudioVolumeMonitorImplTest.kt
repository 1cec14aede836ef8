/*
 * Sets the media stream to half its maximum on Robolectric's audio manager and checks that the
 * monitor reports the current volume divided by the maximum as a float. For example, with a
 * maximum of 15 the volume is set to 7, which gives about 0.4667.
 */
package audio.player

import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioVolumeMonitorImplTest {

    @Test
    fun volumeLevelIsTheMediaVolumeAsAFractionOfItsMaximum() {
        val audioManager = RuntimeEnvironment.getApplication()
            .getSystemService(AudioManager::class.java)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)

        val level = AudioVolumeMonitorImpl(audioManager).getVolumeLevel()

        assertEquals((max / 2).toFloat() / max, level, 0.0001f)
    }
}
