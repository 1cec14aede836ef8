/*
 * Converts the classroom activity's single required argument, a ClassroomClass, to and from a
 * Bundle under the key "classroomClass". toBundle chooses putParcelable or putSerializable by
 * checking at runtime which interface the class implements. fromBundle reads the value back and
 * throws when the key is absent, the stored value is null, or the class implements neither
 * interface.
 */
package app.classroom.parent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import args.BundleArgs
import com.belriria.student.model.classroom.ClassroomClass
import java.io.Serializable

data class ClassroomActivityArgs(
    val classroomClass: ClassroomClass
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Parcelable wins when both interfaces apply, and the cast that follows can't fail because
        // the class check has already passed.
        if (Parcelable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
            bundle.putParcelable("classroomClass", this.classroomClass as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
                throw UnsupportedOperationException("${ClassroomClass::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putSerializable("classroomClass", this.classroomClass as Serializable)
        }
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassroomActivityArgs {
            val classroomClass: ClassroomClass
            if (BundleArgs.hasArgument(bundle, "bundle", ClassroomActivityArgs::class.java, "classroomClass")) {
                if (Parcelable::class.java.isAssignableFrom(ClassroomClass::class.java) || Serializable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
                    // bundle.get returns null for an explicitly stored null, and the elvis turns
                    // that into an error instead of building args with no class. A stored value of
                    // another type fails the cast with ClassCastException.
                    classroomClass = bundle.get("classroomClass") as ClassroomClass? ?: throw IllegalArgumentException("Argument \"classroomClass\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException("${ClassroomClass::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"classroomClass\" is missing and does not have an android:defaultValue")
            }
            return ClassroomActivityArgs(classroomClass)
        }
    }
}
