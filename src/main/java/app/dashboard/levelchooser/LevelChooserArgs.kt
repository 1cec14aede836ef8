/*
 * Holds the level chooser's navigation argument and rebuilds it from a Bundle, throwing when the
 * mode is missing, null or of an unsupported type.
 */
package app.dashboard.levelchooser

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import java.io.Serializable

data class LevelChooserArgs(
    val mode: LevelChooserMode
) : NavArgs {
    override fun toString(): String = "LevelChooserFragmentArgs(mode=$mode)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LevelChooserArgs {
            // Gives the bundle this class's loader so it can unpack a stored LevelChooserMode
            // object when the key is read.
            bundle.setClassLoader(LevelChooserArgs::class.java.classLoader)
            val mode: LevelChooserMode?
            if (bundle.containsKey("mode")) {
                // The key is read and cast only if LevelChooserMode is Parcelable or Serializable;
                // otherwise an UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(LevelChooserMode::class.java)
                    || Serializable::class.java.isAssignableFrom(LevelChooserMode::class.java)
                ) {
                    mode = bundle.get("mode") as LevelChooserMode?
                } else {
                    throw UnsupportedOperationException(LevelChooserMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a bundle without "mode" is always rejected.
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return LevelChooserArgs(mode)
        }
    }
}
