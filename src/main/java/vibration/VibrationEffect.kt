package vibration

/**
 * The haptic feedbacks the app gives: a one-shot pulse or a waveform, each with its amplitudes
 * (1..255, or -1 for the device's default amplitude). The companion is the default feedback.
 */
sealed class VibrationEffect(val timings: LongArray, val amplitudes: IntArray) {

    object Light : VibrationEffect(longArrayOf(20), intArrayOf(60))

    object Selection : VibrationEffect(longArrayOf(10), intArrayOf(80))

    object CLICK : VibrationEffect(longArrayOf(15), intArrayOf(DEFAULT_AMPLITUDE))

    object Default : VibrationEffect(longArrayOf(30), intArrayOf(DEFAULT_AMPLITUDE))

    object Success : VibrationEffect(longArrayOf(0, 30, 60, 30), intArrayOf(0, 120, 0, 200))

    object Error : VibrationEffect(longArrayOf(0, 60, 80, 120), intArrayOf(0, 255, 0, 255))

    companion object : VibrationEffect(longArrayOf(30), intArrayOf(DEFAULT_AMPLITUDE))
}

private const val DEFAULT_AMPLITUDE = -1

/** A strong pulse: the answer was right. */
object VibrationEffectStrong : VibrationEffect(longArrayOf(50), intArrayOf(255))

/** A light pulse: the answer was wrong. */
object VibrationEffectLight : VibrationEffect(longArrayOf(25), intArrayOf(70))

object VibrationEffectDefault : VibrationEffect(longArrayOf(30), intArrayOf(DEFAULT_AMPLITUDE))
