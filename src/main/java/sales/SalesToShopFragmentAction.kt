/*
 * Navigation from the sales screen to the shop. It puts the back-button flag and the optional
 * sales position into a Bundle that is rebuilt on every read. equals, hashCode and toString cover
 * both fields, so two actions with the same arguments are equal.
 */
package sales

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

class SalesToShopFragmentAction(
    private val isBackButtonEnabled: Boolean = false,
    private val salesPosition: SalesPosition? = null,
) : NavDirections {
    override val actionId: Int = R.id.action_sales_fragment_to_shop_fragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isBackButtonEnabled", isBackButtonEnabled)
        // Picks Parcelable or Serializable by checking the SalesPosition class at runtime. If it
        // is neither, the "salesPosition" key is left out without an error. A null position is
        // stored as a null value.
        if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java)) {
            result.putParcelable("salesPosition", salesPosition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SalesPosition::class.java)) {
            result.putSerializable("salesPosition", salesPosition as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalesToShopFragmentAction) return false

        if (isBackButtonEnabled != other.isBackButtonEnabled) return false
        if (salesPosition != other.salesPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Java's Boolean.hashCode uses. For example, true with a null
        // position gives 31*1231+0 = 38161.
        var result = if (isBackButtonEnabled) 1231 else 1237
        result = 31 * result + (salesPosition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionSalesFragmentToShopFragment(isBackButtonEnabled=$isBackButtonEnabled, salesPosition=$salesPosition)"
}
