package app.navigation

import com.belriria.student.feature.billing.shop.ShopFragment

/** Back-button enable-flow collector of
 *  [com.belriria.student.feature.billing.shop.ShopFragment.subscribeToIsBackButtonEnabled]. */
suspend fun subscribeToIsBackButtonEnabled(fragment: ShopFragment) {
    // Each value of the enabled flow goes to BackButtonCollector.
    fragment.viewModel.observeBackButtonEnabled().collect(BackButtonCollector(fragment))
}
