/*
 * Holds the update-version screen's two required String arguments and rebuilds them from a Bundle.
 * A missing key and a key present with a null value are both rejected with
 * IllegalArgumentException. Keys are checked in order, so message errors are reported first.
 */
package updateversion

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdateVersionFragmentArgs(
    val message: String, val primaryButtonLabel: String
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateVersionFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any values are read.
            bundle.setClassLoader(UpdateVersionFragmentArgs::class.java.classLoader)
            val __message : String?
            if (bundle.containsKey("message")) {
                // getString can return null even when the key exists, so presence alone does not
                // prove a usable value.
                __message = bundle.getString("message")
                if (__message == null) {
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val __primaryButtonLabel : String?
            if (bundle.containsKey("primaryButtonLabel")) {
                // The key is read as "primaryButtonLabel" in camel case, while the memory exercise
                // arguments use snake_case keys.
                __primaryButtonLabel = bundle.getString("primaryButtonLabel")
                if (__primaryButtonLabel == null) {
                    throw IllegalArgumentException("Argument \"primaryButtonLabel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"primaryButtonLabel\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, because each null path above has
            // already thrown.
            return UpdateVersionFragmentArgs(__message, __primaryButtonLabel)
        }
    }
}
