package levelprogress

import com.belriria.student.feature.dashboard.level_chooser.LevelProgression

/** The levels of the user's course, in order, as the server gives them. */
data class LevelProgressions(
    val languageCode: String,
    val progressions: List<LevelProgression<String>>,
)
