/*
 * Describes navigation to the info destination with one InfoType argument; ShopActionCollector
 * hands it to navigateSafely, which reads actionId and the arguments Bundle.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

public class ActionToInfoFragment(
    public val infoType: InfoType,
) : NavDirections {
    public override val actionId: Int = R.id.action_to_info_fragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends only on InfoType's class, so every call takes the same one; the
            // value is stored under the key "infoType", and a type that is neither Parcelable nor
            // Serializable makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putParcelable("infoType", this.infoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putSerializable("infoType", this.infoType as Serializable)
            } else {
                throw UnsupportedOperationException(InfoType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * Two directions are equal when their infoType values are equal, which matches hashCode.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToInfoFragment) return false
        if (this.infoType != other.infoType) return false
        return true
    }

    public override fun hashCode(): Int = infoType.hashCode()

    public override fun toString(): String = "ActionShopFragmentToInfoFragment(infoType=$infoType)"
}
