/*
 * Reads the chatbot navigation argument out of a Bundle and throws for a missing, null or
 * unsupported-type value rather than returning partial args.
 */
package soltatix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import args.BundleArgs
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import java.io.Serializable

data class SoltaTixFragmentArgs(
    val chatbot: Chatbot
) : NavArgs {

    companion object {

        private const val BUNDLE_KEY = "chatbot"

        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): SoltaTixFragmentArgs {
            // A missing key throws before any read, so a Bundle without "chatbot" never reaches
            // the type check.
            if (!BundleArgs.hasArgument(bundle, "bundle", SoltaTixFragmentArgs::class.java, BUNDLE_KEY)) {
                throw IllegalArgumentException("Required argument \"$BUNDLE_KEY\" is missing and does not have an android:defaultValue")
            }

            // The check tests the Chatbot class itself, not the stored value. The elvis after the
            // whole if turns a key that is present but holds null into the non-null error.
            val chatbot = if (Parcelable::class.java.isAssignableFrom(Chatbot::class.java) || Serializable::class.java.isAssignableFrom(Chatbot::class.java)) {
                bundle.get(BUNDLE_KEY) as Chatbot?
            } else {
                throw UnsupportedOperationException(Chatbot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } ?: throw IllegalArgumentException("Argument \"$BUNDLE_KEY\" is marked as non-null but was passed a null value.")

            return SoltaTixFragmentArgs(chatbot)
        }
    }
}
