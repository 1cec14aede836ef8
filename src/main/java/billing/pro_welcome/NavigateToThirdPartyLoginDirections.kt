/*
 * Describes the move from the pro welcome screen to the third-party login screen, building a fresh
 * Bundle on each read of arguments with the ProWelcome login type under the key
 * "thirdPartyLoginType".
 */
package billing.pro_welcome

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.belriria.student.R
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType

import java.io.Serializable

data class NavigateToThirdPartyLoginDirections(
    private val thirdPartyLoginType: ThirdPartyLoginType.ProWelcome
) : NavDirections {
    override val actionId: Int = R.id.action_proWelcomeFragment_to_thirdPartyLoginFragment2

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test runs on the ThirdPartyLoginType parent rather than the ProWelcome subtype
            // held here, so the cast relies on the subtype sharing the parent's Parcelable or
            // Serializable interface; Parcelable is tried first.
            if (Parcelable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putParcelable("thirdPartyLoginType", this.thirdPartyLoginType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putSerializable("thirdPartyLoginType", this.thirdPartyLoginType as Serializable)
            } else {
                throw UnsupportedOperationException("${ThirdPartyLoginType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionProWelcomeFragmentToThirdPartyLoginFragment2(thirdPartyLoginType=$thirdPartyLoginType)"
}
