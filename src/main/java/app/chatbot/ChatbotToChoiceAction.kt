/*
 * Navigation directions from the chatbot screen to the choice screen. They pass one ChoiceType in
 * a Bundle under "args", and equality and hash depend only on that value.
 */
package app.chatbot

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType
import java.io.Serializable

class ChatbotToChoiceAction(
  private val args: ChoiceType
) : NavDirections {
  override val actionId: Int = R.id.action_chatbotFragment_to_choiceFragment4

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check uses ChoiceType's class, not the value, so every instance takes the same branch.
      // Parcelable wins if both interfaces apply.
      if (Parcelable::class.java.isAssignableFrom(ChoiceType::class.java)) {
        result.putParcelable("args", this.args as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ChoiceType::class.java)) {
        result.putSerializable("args", this.args as Serializable)
      } else {
        // Thrown on each read of arguments when neither interface applies.
        throw UnsupportedOperationException(ChoiceType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != ChatbotToChoiceAction::class.java) return false

    other as ChatbotToChoiceAction

    if (args != other.args) return false

    return true
  }

  override fun hashCode(): Int {
    return args.hashCode()
  }

  override fun toString(): String =
      "ActionChatbotFragmentToChoiceFragment4(args=$args)"
}
