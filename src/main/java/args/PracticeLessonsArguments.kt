/*
 * Carries a practice lessons tab's type through a Bundle. toBundle stores the enum's name under
 * "type", and fromBundle reads it back with valueOf.
 */
package args

import android.os.Bundle
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType

/** The arguments of a practice lessons tab: which lessons it lists. */
data class PracticeLessonsArguments(val type: PracticeLessonsType) {

    fun toBundle(): Bundle = Bundle().apply { putString(KEY_TYPE, type.name) }

    companion object {
        private const val KEY_TYPE = "type"

        /**
         * Throws IllegalArgumentException when the key is missing, and also when the stored name
         * matches no PracticeLessonsType constant.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PracticeLessonsArguments =
            PracticeLessonsArguments(PracticeLessonsType.valueOf(requireNotNull(bundle.getString(KEY_TYPE)) { "Required argument \"type\" is missing" }))
    }
}
