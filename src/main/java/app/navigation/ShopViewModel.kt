/*
 * Declares what the shop screen needs from its view model: StateFlows for items, selection,
 * loading, progress and back-button state, commands for loading, selection, purchase and restore,
 * and a NavigationEvent stream from UiEventSource.
 */
package app.navigation

import kotlinx.coroutines.flow.StateFlow
import android.app.Activity
import events.UiEventSource
import app.items.ItemModel
import base.BaseViewModel
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.ShopItem
import com.belriria.student.model.billing.sales.SalesPosition

interface ShopViewModel: BaseViewModel, UiEventSource<NavigationEvent> {

    /**
     * BackButtonCollector and ShopActionCollector call navigateBack on the fragment's view model
     * from the toolbar and back-press handlers.
     */
    fun navigateBack()
    fun observeSelectedProduct(): StateFlow<Product?>
    fun observeBackButtonEnabled(): StateFlow<Boolean>
    fun observeShopItems(): StateFlow<List<ShopItem>>
    fun refreshShop()
    fun clearSelection()
    fun showProductDetails(product: Product)
    fun refresh()
    fun hideLoading()
    fun purchaseProduct(product: Product)
    fun retry()
    fun startPurchaseFlow(activity: Activity)
    fun confirmPurchase()
    fun showSalesBanner(show: Boolean, position: SalesPosition)
    fun onStart()
    fun observeLoading(): StateFlow<Boolean>
    fun showOffer(offer: ItemModel)
    fun observeProgress(): StateFlow<Boolean>
    fun restorePurchases()
    fun selectShopItem(item: ShopItem)
    fun onProductSelected(product: Product)
    fun onRestorePurchaseSuccess()
}
