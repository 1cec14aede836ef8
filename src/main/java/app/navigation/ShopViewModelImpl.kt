package app.navigation

import action.ActionChannel
import action.ActionChannelFactory
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.items.ItemModel
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import billing.ProductRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.ShopItem
import com.belriria.student.model.billing.sales.SalesPosition
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import purchase.PurchaseResult

/**
 * The shop: the server's products with their store prices, the selected product and the purchase
 * path (store purchase, then the server's verification). Nothing is granted here: the user becomes
 * pro only through the server's answer to a store purchase.
 */
class ShopViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
) : BaseViewModelImpl(crashlytics, userRepository), ShopViewModel {

    override val actions: ActionChannel<NavigationEvent> = ActionChannelFactory.create(this)

    private val products = MutableStateFlow<List<Product>>(emptyList())
    private val shopItems = MutableStateFlow<List<ShopItem>>(emptyList())
    private val selectedProduct = MutableStateFlow<Product?>(null)
    private val backButtonEnabled = MutableStateFlow(false)
    private val loading = MutableStateFlow(false)
    private val progress = MutableStateFlow(false)
    private var bannerPosition: SalesPosition? = null
    private var productsJob: Job? = null

    init {
        // A store that can't be set up is reported once, with the store error sheet.
        viewModelScope.launch {
            productRepository.billingErrorCode.filterNotNull().first()
            actions.send(NavigationEvent.NavigateToStoreError)
        }
    }

    override fun observeSelectedProduct(): StateFlow<Product?> = selectedProduct.asStateFlow()
    override fun observeBackButtonEnabled(): StateFlow<Boolean> = backButtonEnabled.asStateFlow()
    override fun observeShopItems(): StateFlow<List<ShopItem>> = shopItems.asStateFlow()
    override fun observeLoading(): StateFlow<Boolean> = loading.asStateFlow()
    override fun observeProgress(): StateFlow<Boolean> = progress.asStateFlow()

    /** The shop is entered from a sales offer when [show]: its banner is listed and back leads there. */
    override fun showSalesBanner(show: Boolean, position: SalesPosition) {
        bannerPosition = position.takeIf { show }
        backButtonEnabled.value = show
        shopItems.value = itemsOf(products.value)
    }

    override fun onStart() {
        if (productsJob == null) refreshShop()
    }

    override fun refreshShop() {
        productsJob?.cancel()
        loading.value = true
        productsJob = viewModelScope.launch {
            productRepository.observeProductUpdates().collect { list ->
                products.value = list
                shopItems.value = itemsOf(list)
                loading.value = false
            }
        }
    }

    override fun refresh() = refreshShop()

    override fun retry() = refreshShop()

    override fun hideLoading() {
        loading.value = false
    }

    override fun navigateBack() {
        actions.send(if (backButtonEnabled.value) NavigationEvent.NavigateBack else NavigationEvent.Close)
    }

    override fun clearSelection() {
        selectedProduct.value = null
    }

    override fun selectShopItem(item: ShopItem) {
        if (item is ShopItem.ProductItem) selectedProduct.value = item.product
    }

    /** A buy tap: a family plan is explained first, any other product shows its price before the purchase. */
    override fun purchaseProduct(product: Product) {
        selectedProduct.value = product
        showProductDetails(product)
    }

    /** The product chosen on the family product info screen. */
    override fun onProductSelected(product: Product) {
        selectedProduct.value = product
        actions.send(NavigationEvent.NavigateToPriceCommunication(product))
    }

    override fun showProductDetails(product: Product) {
        actions.send(
            if (product.isFamily) NavigationEvent.NavigateToFamilyProductInfo(product)
            else NavigationEvent.NavigateToPriceCommunication(product),
        )
    }

    override fun showOffer(offer: ItemModel) {
        if (offer is ItemModel.Offer) showProductDetails(offer.product)
    }

    /**
     * Buys the selected product in the store. A store that could not be set up shows the store
     * error; a store purchase is sent to the server, and only its acceptance makes the current
     * user pro and leads to pro welcome.
     * A cancelled or failed store flow ends unpaid.
     */
    override fun startPurchaseFlow(activity: Activity) {
        val product = selectedProduct.value ?: return
        if (productRepository.billingErrorCode.value != null) {
            actions.send(NavigationEvent.NavigateToStoreError)
            return
        }
        progress.value = true
        viewModelScope.launch {
            try {
                productRepository.purchase(activity, product.storeId).collect { result ->
                    if (result is PurchaseResult.Success) {
                        productRepository.observePurchase(result.purchaseRequest).collect { accepted ->
                            if (accepted) {
                                userRepository.updateUser(userRepository.getCurrentUser().copy(isPro = true))
                                userRepository.refreshUser()
                                actions.send(NavigationEvent.NavigateToWelcomePro)
                            }
                        }
                    }
                }
            } finally {
                progress.value = false
            }
        }
    }

    /** The purchase path is over: the selection is dropped. */
    override fun confirmPurchase() {
        progress.value = false
        clearSelection()
    }

    override fun restorePurchases() {
        loading.value = true
        viewModelScope.launch {
            productRepository.restorePurchases().collect { restored ->
                loading.value = false
                if (restored) actions.send(NavigationEvent.NavigateToInfo(InfoType.RestorePurchaseSuccess))
            }
        }
    }

    /** After the restore info: the current user becomes pro and the shop closes. */
    override fun onRestorePurchaseSuccess() {
        viewModelScope.launch {
            userRepository.updateUser(userRepository.getCurrentUser().copy(isPro = true))
            userRepository.refreshUser()
            actions.send(NavigationEvent.Close)
        }
    }

    private fun itemsOf(list: List<Product>): List<ShopItem> = buildList {
        add(ShopItem.TitleItem)
        bannerPosition?.let { add(ShopItem.BannerItem(it)) }
        list.forEach { add(ShopItem.ProductItem(it)) }
        add(ShopItem.FooterItem)
    }
}
