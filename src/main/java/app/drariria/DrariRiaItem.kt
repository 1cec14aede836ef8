/*
 * Lists the lesson menu's possible rows, each with its title string; the view model chooses which
 * of them a lesson shows.
 */
package app.drariria

import androidx.annotation.StringRes
import com.belriria.student.R

/** A row of the lesson menu. */
enum class DrariRiaItem(@StringRes val titleRes: Int) {
    TRANSCRIPT(R.string.lesson_menu_transcript),
    RESTART(R.string.lesson_menu_restart),
    GUIDE(R.string.lesson_menu_guide),
    SPEED(R.string.lesson_menu_speed),
    VOCABULARY_LESSON(R.string.lesson_menu_vocabulary),
    SHOP(R.string.lesson_menu_shop),
    CLOSE(R.string.close),
}
