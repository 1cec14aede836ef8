package billing

import android.Manifest
import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import billing.screens.ScreenHost
import dashboardtests.awaitUntil as until
import dashboardtests.answerGoogleSignIn
import dashboardtests.answerSignIn
import dashboardtests.firstStart
import com.android.billingclient.api.Purchase
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.PurchaseRequest
import app.providers.EventBusMessage
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The shop as its openers start it (LessonLauncher.startShopActivity), at each start destination. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    private fun open(destination: ShopActivityStartDestination): ShopActivity {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        LessonLauncher.startShopActivity(opener, destination)
        return Robolectric.buildActivity(ShopActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
    }

    private val ShopActivity.host get() = supportFragmentManager.findFragmentById(R.id.shop_nav_host) as NavHostFragment
    private val ShopActivity.at get() = host.navController.currentDestination?.id

    private inline fun <reified F : Fragment> ShopActivity.screen(): F =
        host.childFragmentManager.fragments.filterIsInstance<F>().first { it.view != null }

    /** Taps the view [id] (in it, [inner]) of the screen or sheet shown, once it is there. */
    private fun ShopActivity.tap(id: Int, inner: Int = id) {
        fun find() = host.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<android.view.View>(id)?.findViewById<android.view.View>(inner) }
        until { find() != null }
        find()!!.performClick()
    }

    // The shop lists the server's products; no store answers here, so the store error
    // shows; a buy tap (a family plan: explained first) shows the product's price, whose confirm
    // starts the store purchase: the store error again, and the user stays unpaid.
    @Test
    fun aPurchaseMeetsNoStoreAndEndsUnpaid() {
        val users = ScreenHost.signIn()
        val shop = open(ShopActivityStartDestination.Shop)
        val list = shop.screen<ShopFragment>().requireView().findViewById<RecyclerView>(R.id.shop_recycler_view)
        until { (list.adapter?.itemCount ?: 0) > 2 && shop.at == R.id.storeErrorFragment }
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.shop_product_title)?.text?.toString() }
        assertEquals(listOf("Pro, 1 month", "Pro family, 1 month", "Pro, 12 months", "Pro for life"), titles)
        shop.tap(R.id.store_error_close)
        until { shop.at == R.id.shopFragment }

        list.getChildAt(2).findViewById<TextView>(R.id.shop_product_buy).performClick()
        shop.tap(R.id.family_product_info_confirm)
        until { shop.at == R.id.priceCommunicationFragment }
        shop.tap(R.id.price_communication_confirm)
        until { shop.at == R.id.storeErrorFragment }
        assertFalse(runBlocking { users.getCurrentUser() }.isPro)
    }

    // The sales offer of its position (its notification read); with no trial the purchase
    // leads to the shop, whose back returns; with a trial to the trial explainer, whose close ends the shop.
    @Test
    fun salesLeadToTheShopOrTheTrialExplainer() {
        ScreenHost.signIn()
        val locked = open(ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
        until { locked.findViewById<TextView>(R.id.sales_title)?.text == "Unlock every lesson" }
        until { ScreenHost.graph.notificationApiProvider.get().isRead(501) }
        locked.tap(R.id.sales_purchase)
        // the shop, and over it the store error
        until { locked.at == R.id.storeErrorFragment }
        locked.tap(R.id.store_error_close)
        until { locked.at == R.id.shopFragment }
        locked.onBackPressedDispatcher.onBackPressed()
        until { locked.at == R.id.salesFragment }

        val trial = open(ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.ONBOARDING)))
        until { trial.findViewById<TextView>(R.id.sales_purchase)?.text == trial.getString(R.string.sales_try) }
        trial.tap(R.id.sales_purchase)
        until { trial.at == R.id.trialExplainerFragment }
        trial.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.trial_explainer_close, 0)
        until { trial.isFinishing }
    }

    // A purchase the server accepted for this user (the test's own) is restored from the
    // shop: the info screen tells it, and its close makes the user pro and ends the shop; the
    // settings row's restore ends its loading with the purchase event.
    @Test
    fun restoreFindsTheUsersOwnPurchase() {
        ScreenHost.signIn()
        val products = ScreenHost.graph.productRepositoryProvider.get()
        val receipt = Purchase("""{"productId":"playstore_01_1_s_001_dif","purchaseState":0,"purchaseToken":"t-anna"}""", "")
        assertTrue(runBlocking { products.observePurchase(PurchaseRequest(receipt, "EUR", 9_990_000L, null)).first() })

        val shop = open(ShopActivityStartDestination.Shop)
        until { shop.at == R.id.storeErrorFragment }
        shop.tap(R.id.store_error_close)
        until { shop.at == R.id.shopFragment }
        shop.findViewById<Toolbar>(R.id.shop_menu_toolbar).menu.performIdentifierAction(R.id.shop_restore_purchases, 0)
        until { shop.at == R.id.infoFragment }
        shop.tap(R.id.info_close)
        until { shop.isFinishing }
        assertTrue(runBlocking { ScreenHost.graph.userRepositoryProvider.get().getCurrentUser().isPro })

        val settings = ScreenHost.graph.settingsViewModelProvider.get()
        val loading = mutableListOf<Boolean>()
        val overlay = CoroutineScope(Dispatchers.Main.immediate).launch { settings.isLoading.collect { loading += it } }
        settings.onItemClicked(app.settings.items.ItemModel.RestorePurchases)
        until { loading == listOf(false, true, false) }
        overlay.cancel()
    }

    // Closing the pro welcome (its start destination) checks the push notifications; off, the
    // choice dialog asks once, and its dismissal ends the shop with the subscription for its opener.
    @Test
    fun proWelcomeClosesTheShopWithTheSubscription() {
        ScreenHost.signIn()
        // the notifications were allowed on the first start, and turned off since
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val shop = open(ShopActivityStartDestination.ProWelcome)
        shop.tap(R.id.pro_welcome_continue)
        until { shop.at == R.id.choiceFragment }
        shop.tap(R.id.choice_secondary_button, R.id.loading_button_button)
        until { shop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
        assertTrue(shadowOf(shop).resultIntent.getBooleanExtra("SHOP_USER_SUBSCRIBED", false))
    }

    // The shop's shared state: the school account's button opens its login with the user's pro
    // state; a finished login ends the shop with the subscription and tells the bus.
    @Test
    fun sharedStateTurnsLoginsIntoShopActions() {
        firstStart()
        val shop = open(ShopActivityStartDestination.ProWelcome)
        shop.viewModel.onAuthButtonClicked(AuthenticationProvider.DKT)
        until { shadowOf(shop).peekNextStartedActivity() != null }
        assertEquals(InstitutionalUserActivityMode.B2cToDktLogin(DktLoginRequirement.NEED_TO_LOGIN, false),
            shadowOf(shop).nextStartedActivity.getParcelableExtra<InstitutionalUserActivityMode>(LessonLauncher.EXTRA_MODE))

        var posted: Any? = null
        val bus = CoroutineScope(Dispatchers.Main.immediate).launch { ScreenHost.graph.eventBusProvider.get().subscribe(EventBusMessage::class) { posted = it } }
        // Google's sign-in with an account the server does not know yet takes over the trial user: the same user, so the login completes.
        shop.viewModel.onAuthButtonClicked(AuthenticationProvider.GOOGLE)
        shop.answerSignIn { Activity.RESULT_OK to answerGoogleSignIn("google-id-token-new") }
        until { shop.isFinishing && posted == EventBusMessage.Other }
        assertTrue(shadowOf(shop).resultIntent.getBooleanExtra("SHOP_USER_SUBSCRIBED", false))
        bus.cancel()
    }
}
