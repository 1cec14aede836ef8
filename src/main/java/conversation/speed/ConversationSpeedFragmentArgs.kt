/*
 * Reads the one required navigation argument, a non-null Chatbot under the key "chatbot", out of a
 * Bundle. When the argument cannot be read, it throws an exception instead of returning a partial
 * object.
 */
package conversation.speed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import java.io.Serializable

public data class ConversationSpeedFragmentArgs(
  public val chatbot: Chatbot,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConversationSpeedFragmentArgs {
      // The bundle must use this class's loader before reading, so that a parcelled Chatbot can be
      // rebuilt.
      bundle.classLoader = ConversationSpeedFragmentArgs::class.java.classLoader
      val __chatbot : Chatbot?
      if (bundle.containsKey("chatbot")) {
        if (Parcelable::class.java.isAssignableFrom(Chatbot::class.java) ||
            Serializable::class.java.isAssignableFrom(Chatbot::class.java)) {
          __chatbot = bundle.get("chatbot") as Chatbot?
        } else {
          throw UnsupportedOperationException(Chatbot::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected with the same exception type as a
        // missing key.
        if (__chatbot == null) {
          throw IllegalArgumentException("Argument \"chatbot\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chatbot\" is missing and does not have an android:defaultValue")
      }
      return ConversationSpeedFragmentArgs(__chatbot)
    }
  }
}
