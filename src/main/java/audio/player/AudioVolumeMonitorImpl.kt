/*
 * Reports the music stream volume as a fraction of its maximum and keeps an in-memory flag
 * recording whether the low-volume notice was shown.
 */
package audio.player

import android.media.AudioManager

class AudioVolumeMonitorImpl(private val audioManager: AudioManager) : AudioVolumeMonitor {

    private var isLowVolumeNotificationShown = false

    override fun markLowVolumeNotificationShown() {
        isLowVolumeNotificationShown = true
    }

    override fun isLowVolumeNotificationShown(): Boolean {
        return isLowVolumeNotificationShown
    }

    override fun getVolumeLevel(): Float {
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // A 0/0 result is NaN and maps to 0f; for example, 5 of 15 gives about 0.33.
        return (current.toFloat() / max).takeIf { !it.isNaN() } ?: 0f
    }
}
