package app.studyplan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import java.io.Serializable

/**
 * Navigation directions from the study plan fragment to the third-party login fragment. They carry
 * the login type in a Bundle under the "thirdPartyLoginType" key. Equality, hashing and toString
 * depend only on that login type.
 */
class StudyPlanToThirdPartyLoginAction(
    private val thirdPartyLoginType: ThirdPartyLoginType.StudyPlan
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_StudyPlanFragment_to_ThirdPartyLoginFragment

    /**
     * Each read of this property builds a new Bundle.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check uses the declared ThirdPartyLoginType class, not the runtime instance.
            // Parcelable is tested first, so a type that implements both interfaces is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putParcelable("thirdPartyLoginType", this.thirdPartyLoginType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ThirdPartyLoginType::class.java)) {
                result.putSerializable("thirdPartyLoginType", this.thirdPartyLoginType as Serializable)
            } else {
                // Because the checks depend only on the class, a type that implements neither
                // interface throws on every read of arguments.
                throw UnsupportedOperationException(
                    "${ThirdPartyLoginType::class.java.name} must implement Parcelable or Serializable " +
                        "or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StudyPlanToThirdPartyLoginAction

        if (thirdPartyLoginType != other.thirdPartyLoginType) return false

        return true
    }

    override fun hashCode(): Int {
        return thirdPartyLoginType.hashCode()
    }

    override fun toString(): String {
        return "ActionStudyPlanFragmentToThirdPartyLoginFragment(" +
            "thirdPartyLoginType=$thirdPartyLoginType)"
    }
}
