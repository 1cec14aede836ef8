/*
 * Holds the navigation argument for the search-lessons screen and converts it to and from a Bundle
 * under the key "screenType". toBundle stores the type as Parcelable or Serializable, depending on
 * which interface PracticeLessonsType implements. fromBundle reads it back and throws when the key
 * is absent, the value is null, or the type implements neither interface.
 */
package renmenix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import java.io.Serializable

public data class SearchLessonsFragmentArgs(
    public val screenType: PracticeLessonsType,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Checked on the class at runtime; Parcelable is tried first, so a type implementing both
        // interfaces is written with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
            result.putParcelable("screenType", this.screenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
            result.putSerializable("screenType", this.screenType as Serializable)
        } else {
            throw UnsupportedOperationException(PracticeLessonsType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SearchLessonsFragmentArgs {
            // Sets the class loader so the stored value can be unmarshalled with this module's
            // classes.
            bundle.setClassLoader(SearchLessonsFragmentArgs::class.java.classLoader)
            val __screenType : PracticeLessonsType?
            if (bundle.containsKey("screenType")) {
                if (Parcelable::class.java.isAssignableFrom(PracticeLessonsType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
                    // bundle.get returns the raw stored value, so both the Parcelable and the
                    // Serializable form are read the same way before the cast.
                    __screenType = bundle.get("screenType") as PracticeLessonsType?
                    if (__screenType == null) {
                        throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PracticeLessonsType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            return SearchLessonsFragmentArgs(__screenType)
        }
    }
}
