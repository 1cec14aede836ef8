package app.navigation

import com.belriria.student.feature.billing.shop.ShopFragment
import kotlinx.coroutines.flow.FlowCollector

/** Sets the toolbar's navigation click listener while the back button is enabled,
 *  otherwise removes the navigation icon. */
class BackButtonCollector(
    private val fragment: ShopFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.getCurrentBinding().toolbar.setNavigationOnClickListener { fragment.viewModel.navigateBack() }
        } else {
            // Only the icon is cleared here. A listener set by an earlier true value stays
            // attached.
            fragment.getCurrentBinding().toolbar.navigationIcon = null
        }
    }
}
