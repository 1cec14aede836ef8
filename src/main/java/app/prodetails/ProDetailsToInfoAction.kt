/*
 * Describes navigation from the pro details screen to the info screen, with the info type stored
 * in the arguments under the key infoType.
 */
package app.prodetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

data class ProDetailsToInfoAction(val infoType: InfoType): NavDirections {
    override val actionId: Int = 2131361925
    /**
     * The bundle is rebuilt on each read. The check runs on InfoType's class, so Parcelable is
     * preferred if both interfaces apply. An enum takes the Serializable branch, since every enum
     * is Serializable.
     */
    override val arguments: Bundle get() = Bundle().apply { when{
        Parcelable::class.java.isAssignableFrom(parcelableType) -> putParcelable("infoType", infoType as Parcelable)
        Serializable::class.java.isAssignableFrom(parcelableType) -> putSerializable("infoType", infoType as Serializable)
        else -> throw UnsupportedOperationException(parcelableType.name + " must implement Parcelable or Serializable or must be an Enum.")
    } }
    /**
     * Returns a fixed descriptive name instead of the data class's default string.
     */
    override fun toString(): String = "ActionProDetailsFragmentToInfoFragment2(infoType=$infoType)"
    companion object{ private val parcelableType = InfoType::class.java }
}
