/*
 * Plays the app's VibrationEffect values on the device vibrator and does nothing on devices
 * without one.
 */
package vibration

import android.content.Context
import android.os.VibrationEffect as AndroidVibrationEffect

/** Gives haptic feedback through Android's vibrator service. */
class Vibrator(context: Context) {

    @Suppress("DEPRECATION")
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator

    fun vibrate(effect: VibrationEffect) {
        if (!vibrator.hasVibrator()) return
        // A single timing becomes a one-shot pulse; for example, VibrationEffectStrong is 50 ms at
        // 255.
        val androidEffect = if (effect.timings.size == 1) {
            AndroidVibrationEffect.createOneShot(effect.timings[0], effect.amplitudes[0])
        } else {
            // Each timing runs at its paired amplitude, so Success is 30 ms at 120, then 60 ms
            // off, then 30 ms at 200. A repeat of -1 plays it once.
            AndroidVibrationEffect.createWaveform(effect.timings, effect.amplitudes, -1)
        }
        vibrator.vibrate(androidEffect)
    }

    operator fun invoke(effect: VibrationEffect) = vibrate(effect)
}
