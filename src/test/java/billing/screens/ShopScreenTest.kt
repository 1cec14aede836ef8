package billing.screens

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopScreenTest {

    // J73: the shop lists the server's products between its title and footer; a buy tap selects the
    // product for its purchase path; the store that can't be reached here is told by the store error sheet.
    @Suppress("DEPRECATION")
    @Test
    fun shopListsTheProductsAndABuyTapSelectsOne() {
        ScreenHost.signIn()
        val activity = ScreenHost.activity()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.createGraph(startDestination = SHOP) {
            fragment<ShopFragment>(SHOP) { action(R.id.action_shopFragment_to_storeErrorFragment) { destinationId = STORE_ERROR } }
            dialog<StoreErrorFragment>(STORE_ERROR)
        }, bundleOf("isBackButtonEnabled" to false))
        ScreenHost.idle()
        val shop = host.childFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
        val list = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler_view)
        ScreenHost.until { (list.adapter?.itemCount ?: 0) > 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)

        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.shop_product_title)?.text?.toString() }
        assertEquals(listOf("Pro, 1 month", "Pro family, 1 month", "Pro, 12 months", "Pro for life"), titles)
        assertEquals(6, list.adapter!!.itemCount)

        assertNull(shop.viewModel.observeSelectedProduct().value)
        list.getChildAt(3).findViewById<TextView>(R.id.shop_product_buy).performClick()
        ScreenHost.idle()
        assertEquals("pro_yearly", shop.viewModel.observeSelectedProduct().value?.id)
        ScreenHost.until { nav.currentDestination?.id == STORE_ERROR }
    }

    // The toolbar's back icon (once wired to the purchase start) leads back to the screen that
    // opened the shop; no purchase is in progress.
    @Suppress("DEPRECATION")
    @Test
    fun backIconLeadsBackWithoutAPurchase() {
        ScreenHost.signIn()
        val activity = ScreenHost.activity()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.graph = nav.createGraph(startDestination = HOME) {
            fragment<Fragment>(HOME) { action(TO_SHOP) { destinationId = SHOP } }
            fragment<ShopFragment>(SHOP)
        }
        nav.navigate(TO_SHOP, bundleOf("isBackButtonEnabled" to true))
        ScreenHost.idle()
        val shop = host.childFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
        val toolbar = shop.requireView().findViewById<Toolbar>(R.id.shop_toolbar)
        ScreenHost.until { toolbar.navigationIcon != null }

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        ScreenHost.until { nav.currentDestination?.id == HOME }
        assertEquals(false, shop.viewModel.observeProgress().value)
    }

    // Family product info: a family product's buy tap opens its info sheet; the sheet's confirm hands
    // the product back to the shop, whose purchase path (no store here) ends unpaid.
    @Test
    fun familyProductInfoConfirmReturnsTheProductToTheShop() {
        val users = ScreenHost.signIn()
        val activity = ScreenHost.activity()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.createGraph(startDestination = SHOP) {
            fragment<ShopFragment>(SHOP) { action(R.id.action_shopFragment_to_familyProductInfoFragment) { destinationId = FAMILY_INFO } }
            dialog<FamilyProductInfoFragment>(FAMILY_INFO)
        }, bundleOf("isBackButtonEnabled" to false))
        ScreenHost.idle()
        val shop = host.childFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
        val list = shop.requireView().findViewById<RecyclerView>(R.id.shop_recycler_view)
        ScreenHost.until { (list.adapter?.itemCount ?: 0) > 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)

        list.getChildAt(2).findViewById<TextView>(R.id.shop_product_buy).performClick()
        ScreenHost.until { host.childFragmentManager.fragments.any { it is FamilyProductInfoFragment && it.view != null } }
        val info = host.childFragmentManager.fragments.filterIsInstance<FamilyProductInfoFragment>().single()
        assertEquals("Pro family, 1 month", info.requireView().findViewById<TextView>(R.id.family_product_info_title).text.toString())
        shop.viewModel.clearSelection()

        info.requireView().findViewById<TextView>(R.id.family_product_info_confirm).performClick()
        ScreenHost.until { nav.currentDestination?.id == SHOP && shop.viewModel.observeSelectedProduct().value != null }
        assertEquals("pro_monthly_family", shop.viewModel.observeSelectedProduct().value?.id)
        shop.viewModel.startPurchaseFlow(activity)
        ScreenHost.idle()
        assertEquals(false, shop.viewModel.observeProgress().value)
        assertFalse(runBlocking { users.getCurrentUser() }.isPro)
    }

    private companion object {
        const val FAMILY_INFO = 5
        const val HOME = 3
        const val TO_SHOP = 4
        const val SHOP = 1
        const val STORE_ERROR = 2
    }
}
