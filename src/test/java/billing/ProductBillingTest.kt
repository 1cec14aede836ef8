/*
 * Runs the product repository from the app's own graph after a sign-in from the launcher. It reads
 * the first product list, then asks for one product's details to get its family variant beside it.
 * It then sends purchase receipts built from JSON. A restore before any purchase finds nothing, a
 * receipt in state 4 is refused, the first state-0 receipt for a token is accepted, and the same
 * token sent again is refused. After that, a restore succeeds. Signing up another account then
 * leaves that account nothing to restore.
 */
package billing

import com.android.billingclient.api.Purchase
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.signInFromLauncher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import purchase.PurchaseRequest

@RunWith(RobolectricTestRunner::class)
class ProductBillingTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val repository: ProductRepository = graph.productRepositoryProvider.get()

    /**
     * Each request wraps a store Purchase parsed from the JSON with an empty signature, plus a
     * currency code, an amount and a null last argument; only the state and the token vary between
     * calls.
     */
    private fun purchase(state: Int, token: String) = PurchaseRequest(
        Purchase("""{"productId":"playstore_01_1_s_001_dif","purchaseState":$state,"purchaseToken":"$token"}""", ""),
        "EUR", 9_990_000L, null,
    )

    // The server's products come first (no store answers here, so no prices); the family
    // plan is offered beside its plan; only a purchased receipt is accepted, once, for its user.
    @Test
    fun productsAndPurchasesGoThroughTheServer() = runBlocking {
        signInFromLauncher()
        val products = repository.observeProductUpdates().first()
        assertEquals(listOf("pro_monthly", "pro_monthly_family", "pro_yearly", "pro_lifetime"), products.map { it.id })
        assertTrue(products.all { it.price == null })

        // The details of the first product list the family plan first and then the plan itself.
        val withFamily = repository.fetchProductDetails(products[0]).first()
        assertEquals(listOf("pro_monthly_family", "pro_monthly"), withFamily.map { it.id })

        assertFalse(repository.restorePurchases().first())
        assertFalse(repository.observePurchase(purchase(state = 4, token = "t1")).first())
        assertTrue(repository.observePurchase(purchase(state = 0, token = "t1")).first())
        assertFalse(repository.observePurchase(purchase(state = 0, token = "t1")).first())
        assertTrue(repository.restorePurchases().first())
        // the purchase is the signed-in user's: another account has nothing to restore
        graph.userRepositoryProvider.get().signUpWithProvider(false, "dkt-access-token-bence", null, AuthenticationProvider.DKT, "android-1", "hu", false, false, false, false, null).first()
        assertFalse(repository.restorePurchases().first())
    }
}
