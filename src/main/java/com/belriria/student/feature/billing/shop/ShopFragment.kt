/*
 * Shows a shop screen that lists the view model's shop items and passes user actions and dialog
 * results back to that view model. onCreate starts the sales banner from the navigation arguments
 * and registers listeners for results from the family product info, price communication and info
 * dialogs. onCreateView styles the system bars and inflates the data-bound layout. onViewCreated
 * then wires the list, the loading state, the toolbar actions and two coroutines for view-model
 * actions and the back-button flag. The binding exists only between onCreateView and
 * onDestroyView, so getCurrentBinding must only be called in that window.
 */
package com.belriria.student.feature.billing.shop

import adapters.ShopItemsAdapterStore
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import bindings.ShopBinding
import com.belriria.student.architecture.base.BaseFragment
import com.belriria.student.model.billing.sales.SalesPosition
import coroutines.FragmentCoroutines
import javax.inject.Inject
import lists.ListSetup
import lists.ShopListConfig
import app.navigation.ShopFragmentArgs
import app.navigation.ShopViewModel
import app.navigation.subscribeToActions
import app.navigation.subscribeToIsBackButtonEnabled
import systembars.WindowFitting
import viewutils.ActivityTransitions
import viewutils.ViewInsets
import lists.ShopItemHolder
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.price_communication.PriceCommunicationFragment
import com.belriria.student.model.billing.Product

class ShopFragment : BaseFragment() {

    @Inject
    override lateinit var viewModel: ShopViewModel

    private val args: ShopFragmentArgs by navArgs()
    /**
     * This is set in onCreateView and cleared in onDestroyView, so the fragment does not hold a
     * destroyed view hierarchy. It is null whenever no view exists.
     */
    private var currentBinding: ShopBinding? = null

    fun getCurrentBinding(): ShopBinding {
        // This throws a NullPointerException if it is called before onCreateView or after
        // onDestroyView, for example from a late callback.
        return currentBinding!!
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing salesPosition argument falls back to SalesPosition.SHOP, so the banner is
        // always given a non-null position.
        viewModel.showSalesBanner(args.isBackButtonEnabled, args.salesPosition ?: SalesPosition.SHOP)
        // Result of the family product info dialog
        val listener = { product: Product -> viewModel.onProductSelected(product) }
        // The safe cast drops a result whose "product" entry is missing or is not a Product, so
        // only an actual Product reaches onProductSelected.
        setFragmentResultListener("FAMILY_PRODUCT_INFO_REQUEST_KEY") { _, result -> (result.getSerializable("product") as? Product)?.let(listener) }
        // The confirmed price: the purchase starts in the store
        setFragmentResultListener(PriceCommunicationFragment.REQUEST_KEY) { _, _ -> viewModel.startPurchaseFlow(requireActivity()) }
        // Only a RestorePurchaseSuccess info result calls onRestorePurchaseSuccess; any other info
        // type is ignored.
        setFragmentResultListener(InfoFragment.REQUEST_KEY) { _, result -> if (result.getSerializable(InfoFragment.RESULT_INFO) is InfoType.RestorePurchaseSuccess) viewModel.onRestorePurchaseSuccess() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // System bar colours and appearance for this screen
        val fragmentActivity = requireActivity()
        WindowFitting.setDecorFits(fragmentActivity.window, true)
        ActivityTransitions.setStatusBarColor(fragmentActivity, 2131099673)
        ActivityTransitions.setNavigationBarColor(fragmentActivity, 2131100641)
        // The light status and navigation bar appearance is requested only when the activity is
        // not in night mode.
        ActivityTransitions.setLightStatusBars(fragmentActivity, !ActivityTransitions.isNightMode(requireActivity()))
        ActivityTransitions.setLightNavigationBars(fragmentActivity, !ActivityTransitions.isNightMode(requireActivity()))
        val shopBinding: ShopBinding = DataBindingUtil.inflate(inflater, 2131558552, container, false)
        this.currentBinding = shopBinding
        // Using the view lifecycle owner rather than the fragment's own lifecycle stops the
        // binding's observed data from updating once the view is destroyed.
        getCurrentBinding().lifecycleOwner = viewLifecycleOwner
        getCurrentBinding().viewModel = viewModel
        val appbarLayout = getCurrentBinding().appbarLayout
        ViewInsets.applyTopInset(appbarLayout)
        return getCurrentBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.currentBinding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoading(viewModel.observeLoading())
        val recyclerView = getCurrentBinding().shopRecyclerView
        ListSetup.bindAppBarLift(recyclerView, viewLifecycleOwner, getCurrentBinding().appbarLayout)
        val recyclerView2 = getCurrentBinding().shopRecyclerView
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val shopItems = viewModel.observeShopItems()
        val store = ShopItemsAdapterStore()
        // The items are collected in the view's lifecycle scope, so collection ends with the view.
        // ShopItemHolder.Factory and viewTypeOf choose each row's view type.
        ListSetup.bindItems(recyclerView2, lifecycleScope, shopItems, ShopListConfig(store, ShopItemHolder.Factory(this), { ShopItemHolder.Factory.viewTypeOf(it) }))
        getCurrentBinding().rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        val shopBinding = getCurrentBinding()
        shopBinding.toolbar.setNavigationOnClickListener { viewModel.navigateBack() }
        val shopBinding2 = getCurrentBinding()
        // Every menu item click triggers restorePurchases, and the listener returns true to mark
        // the click as handled.
        shopBinding2.menuToolbar.setOnMenuItemClickListener { viewModel.restorePurchases(); true }
        FragmentCoroutines.launch(this) { subscribeToActions(this@ShopFragment) }
        FragmentCoroutines.launch(this) { subscribeToIsBackButtonEnabled(this@ShopFragment) }
    }
}
