/*
 * Maps a level progression id and a display state to a drawable resource for three module ids in
 * three states each; any other pair throws IllegalArgumentException.
 */
package app.dashboard.levelchooser

import androidx.annotation.DrawableRes
import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.LevelState

/**
 * Matching uses exact string equality on the receiver; for example "enpam_module2_img" with
 * LevelState.SELECTED returns R.drawable.ic_level_elementary_selected.
 */
@DrawableRes
fun LevelProgressionId.resolveDrawableRes(state: LevelState): Int {
    // Branches are checked in order and the first true one wins; an unknown id, or a state other
    // than DEFAULT, SELECTED or DISABLED, reaches the else branch.
    return when {
        // level 1
        this == "enpam_module1_img" && state == LevelState.DEFAULT -> R.drawable.ic_level_entry_enabled
        this == "enpam_module1_img" && state == LevelState.SELECTED -> R.drawable.ic_level_entry_selected
        this == "enpam_module1_img" && state == LevelState.DISABLED -> R.drawable.ic_level_entry_unavailable

        // level 2
        this == "enpam_module2_img" && state == LevelState.DEFAULT -> R.drawable.ic_level_elementary_enabled
        this == "enpam_module2_img" && state == LevelState.SELECTED -> R.drawable.ic_level_elementary_selected
        this == "enpam_module2_img" && state == LevelState.DISABLED -> R.drawable.ic_level_elementary_unavailable

        // level 3
        this == "enpam_module3_img" && state == LevelState.DEFAULT -> R.drawable.ic_level_intermediate_enabled
        this == "enpam_module3_img" && state == LevelState.SELECTED -> R.drawable.ic_level_intermediate_selected
        this == "enpam_module3_img" && state == LevelState.DISABLED -> R.drawable.ic_level_intermediate_unavailable
        else -> throw IllegalArgumentException("Can`t predicate drawable res for id: $this")
    }
}
