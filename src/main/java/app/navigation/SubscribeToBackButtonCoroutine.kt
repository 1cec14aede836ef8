package app.navigation

import Cd.D_2
import com.belriria.student.feature.billing.shop.ShopFragment

/** Back-button enable-flow collector of
 *  [com.belriria.student.feature.billing.shop.ShopFragment.subscribeToIsBackButtonEnabled]. */
suspend fun subscribeToIsBackButtonEnabled(fragment: ShopFragment) {
    // Each value from the wrapped enabled flow goes to BackButtonCollector.
    D_2(fragment.viewModel.observeBackButtonEnabled()).collect(BackButtonCollector(fragment))
}
