package audio

/**
 * Audio settings of the conversations.
 */
object AudioSettings {

    /**
     * Playback speed of the chatbot's voice; [rate] is the speech rate (1 = normal). DEFAULT leaves the
     * rate to the voice.
     */
    enum class SpeedMode(val rate: Float) {
        DEFAULT(1f),
        SLOW(0.75f),
        NORMAL(1f),
        FAST(1.25f),
        VERY_FAST(1.5f);

        fun toSpeed(): Float = rate
    }
}
