/*
 * Holds the two required Long navigation arguments for the memory exercise screen and rebuilds
 * them from a Bundle. fromBundle checks each key in turn and throws IllegalArgumentException at
 * the first one that is missing.
 */
package sollaro

import android.os.Bundle
import androidx.navigation.NavArgs

data class MemoryExerciseFragmentArgs(
    val lessonId: Long,
    val exerciseId: Long
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MemoryExerciseFragmentArgs {
            bundle.setClassLoader(MemoryExerciseFragmentArgs::class.java.classLoader)
            val __lessonId : Long
            // The containsKey check is needed because Bundle.getLong returns 0 for an absent key,
            // which would otherwise pass as a valid id.
            if (bundle.containsKey("lesson_id")) {
                __lessonId = bundle.getLong("lesson_id")
            } else {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            }
            val __exerciseId : Long
            if (bundle.containsKey("exercise_id")) {
                __exerciseId = bundle.getLong("exercise_id")
            } else {
                throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
            }
            return MemoryExerciseFragmentArgs(__lessonId, __exerciseId)
        }
    }
}
