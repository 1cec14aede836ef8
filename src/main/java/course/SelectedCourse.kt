package course

import com.belriria.student.feature.dashboard.level_chooser.LevelState
import com.belriria.student.model.core.TargetLanguage

/** The language or course the user learns, as the profile shows it: flag icon and name resource. */
data class SelectedCourse(
    val iconStyle: LevelState,
    override val isLoading: Boolean,
    val targetLanguage: TargetLanguage,
    override val iconRes: Int? = null,
    override val label: Int? = null,
) : Labeled<Int?> {

    fun copyWith(isLoading: Boolean, iconRes: Int, nameResId: Int): SelectedCourse =
        copy(isLoading = isLoading, iconRes = iconRes, label = nameResId)
}
