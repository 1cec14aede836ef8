/*
 * Navigation from the sales screen to the trial explainer. It carries a required sales position.
 * The arguments Bundle is built on each read. If SalesPosition is neither Parcelable nor
 * Serializable, the build fails instead of dropping the key. Equality and hashing depend only on
 * the position.
 */
package sales

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

class SalesToTrialExplainerFragmentAction(
    private val salesPosition: SalesPosition,
) : NavDirections {
    override val actionId: Int = R.id.action_sales_fragment_to_trial_explainer_fragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The Parcelable check comes first, so a type that is both Parcelable and Serializable is
        // stored as a parcel.
        if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java)) {
            result.putParcelable("salesPosition", salesPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SalesPosition::class.java)) {
            result.putSerializable("salesPosition", salesPosition as Serializable)
        } else {
            // Thrown each time arguments is read, not when the action is created.
            throw UnsupportedOperationException(SalesPosition::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalesToTrialExplainerFragmentAction) return false

        if (salesPosition != other.salesPosition) return false

        return true
    }

    /**
     * Equal positions give equal hashes, which matches equals.
     */
    override fun hashCode(): Int = salesPosition.hashCode()

    override fun toString(): String =
        "ActionSalesFragmentToTrialExplainerFragment(salesPosition=$salesPosition)"
}
