package vibration

/** The feedback of a right answer. */
val SuccessVibration: VibrationEffect get() = VibrationEffectStrong

/** The feedback of a wrong answer. */
val ErrorVibration: VibrationEffect get() = VibrationEffectLight
