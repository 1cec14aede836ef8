/*
 * Describes the five fixed rows of the speed chooser. Each row ties a speed mode to a title
 * string, a stable id from 0 to 4, and whether it shows a play button; only Default lacks one.
 */
package conversation.speed

import androidx.annotation.StringRes
import audio.AudioSettings.SpeedMode
import item.Identifiable

sealed class SpeedItem(
    override val id: Long,
    @StringRes val titleStringRes: Int,
    val hasPlayButton: Boolean,
    val speedMode: SpeedMode,
    currentSpeedMode: SpeedMode?
) : Identifiable {

    /**
     * Computed once at construction: Slow(SpeedMode.SLOW) is selected and Slow(SpeedMode.FAST) is
     * not, so a new selection needs new items.
     */
    val isSelected = (speedMode == currentSpeedMode)

    data class Default(
        private val currentSpeedMode: SpeedMode
    ) : SpeedItem(0, 2132017446, false, SpeedMode.DEFAULT, currentSpeedMode)

    data class Slow(
        private val currentSpeedMode: SpeedMode
    ) : SpeedItem(1, 2132017450, true, SpeedMode.SLOW, currentSpeedMode)

    data class Normal(
        private val currentSpeedMode: SpeedMode
    ) : SpeedItem(2, 2132017448, true, SpeedMode.NORMAL, currentSpeedMode)

    data class Fast(
        private val currentSpeedMode: SpeedMode
    ) : SpeedItem(3, 2132017447, true, SpeedMode.FAST, currentSpeedMode)

    data class VeryFast(
      private val currentSpeedMode: SpeedMode
    ) : SpeedItem(4, 2132017457, true, SpeedMode.VERY_FAST, currentSpeedMode)
}
