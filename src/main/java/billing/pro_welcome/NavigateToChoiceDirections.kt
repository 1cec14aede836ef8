/*
 * Describes the move from the pro welcome screen to the choice screen as NavDirections, carrying
 * one ChoiceType under the bundle key "args".
 */
package billing.pro_welcome

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType

import java.io.Serializable

data class NavigateToChoiceDirections(private val args: ChoiceType) : NavDirections {
    override val actionId: Int = R.id.action_proWelcomeFragment_to_choiceFragment5

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test looks at the declared ChoiceType class, not the runtime value, so the same
            // branch is taken every time; Parcelable wins if both interfaces apply, and if neither
            // applies each read of arguments throws.
            if (Parcelable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                result.putSerializable("args", this.args as Serializable)
            } else {
                throw UnsupportedOperationException("${ChoiceType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionProWelcomeFragmentToChoiceFragment5(args=$args)"
}
