/*
 * Converts an assignments page's three navigation arguments to and from a Bundle. toBundle writes
 * them under fixed string keys, and fromBundle reads them back under the same keys, so any renamed
 * key must change in both places.
 */
package assignments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.model.classroom.AssignmentsType

/** The arguments of one assignments page: which list, of which class, in which language. */
data class AssignmentsFragmentArgs(
    val type: AssignmentsType,
    val classId: String,
    val targetLanguageCode: String,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("type", type)
        putString("classId", classId)
        putString("targetLanguageCode", targetLanguageCode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssignmentsFragmentArgs {
            // The loader is set before getSerializable so the bundle can resolve the
            // AssignmentsType class when it rebuilds the value.
            bundle.classLoader = AssignmentsFragmentArgs::class.java.classLoader
            // If any of the three arguments is missing or null, fromBundle throws
            // IllegalArgumentException instead of building args with defaults.
            val type = bundle.getSerializable("type") as AssignmentsType?
                ?: throw IllegalArgumentException("Required argument \"type\" is missing or null.")
            val classId = bundle.getString("classId")
                ?: throw IllegalArgumentException("Required argument \"classId\" is missing or null.")
            val targetLanguageCode = bundle.getString("targetLanguageCode")
                ?: throw IllegalArgumentException("Required argument \"targetLanguageCode\" is missing or null.")
            return AssignmentsFragmentArgs(type, classId, targetLanguageCode)
        }
    }
}
