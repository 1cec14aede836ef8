package app.billing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.model.billing.Product

/** From the shop to the family product info screen of [product]. */
data class ActionToFamilyProductInfo(val product: Product) : NavDirections {
    override val actionId: Int = R.id.action_shopFragment_to_familyProductInfoFragment

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("product", product) }
}
