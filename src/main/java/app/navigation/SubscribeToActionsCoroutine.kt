/*
 * Suspends while collecting the view model's actions, passing each navigation event to a
 * ShopActionCollector.
 */
package app.navigation

import com.belriria.student.feature.billing.shop.ShopFragment

/** Navigation-event collector of
 *  [com.belriria.student.feature.billing.shop.ShopFragment.subscribeToActions]. */
suspend fun subscribeToActions(fragment: ShopFragment) {
    fragment.viewModel.actions.collect(ShopActionCollector(fragment))
}
