package audio.player

interface AudioVolumeMonitor {
    /**
     * Records that the low volume notice was shown, read back below.
     */
    fun markLowVolumeNotificationShown()
    fun isLowVolumeNotificationShown(): Boolean

    /**
     * Provides the current media volume of the device as a fraction of its maximum, or 0 when unknown
     */
    fun getVolumeLevel(): Float
}
