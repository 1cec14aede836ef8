package billing.screens

import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sales.SalesToShopFragmentAction
import sales.SalesToTrialExplainerFragmentAction
import sales.SalesUiEvent
import sales.SalesViewModelFactory
import sales.SalesViewModelImpl

@RunWith(RobolectricTestRunner::class)
class SalesViewModelTest {

    private fun viewModel(): SalesViewModelImpl {
        val g = ScreenHost.graph
        return SalesViewModelFactory(g.crashlyticsLoggerProvider, g.userRepositoryProvider, g.subscriptionRepositoryProvider,
            g.notificationRepositoryProvider, g.productRepositoryProvider, g.analyticsProvider).create(SalesViewModelImpl::class.java)
    }

    // J77: the offer of a position is fetched and saved with its position, its notification is read
    // once shown; a purchase without a trial goes to the shop, with a trial to the trial explainer.
    @Test
    fun offerIsFetchedReadAndLeadsToShopOrTrial() {
        ScreenHost.signIn()
        val vm = viewModel()
        vm.setSalesMode(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
        ScreenHost.until { vm.savedSalesInfo != null }
        assertEquals(SalesPosition.LOCKED_CONTENT, vm.savedSalesInfo!!.salesPosition)
        assertEquals("pro_monthly", vm.salesInfo.value!!.product.id)

        vm.onStart()
        ScreenHost.until { ScreenHost.graph.notificationApiProvider.get().isRead(501) }
        vm.onPurchaseClicked()
        assertEquals(SalesUiEvent.OpenShop(SalesToShopFragmentAction(true, SalesPosition.LOCKED_CONTENT)), ScreenHost.take(vm.actions, 1).single())

        val trial = viewModel()
        trial.setSalesMode(SalesMode.FetchByPosition(SalesPosition.ONBOARDING))
        ScreenHost.until { trial.trialAvailable.value }
        trial.onPurchaseClicked()
        assertEquals(SalesUiEvent.OpenTrialExplainer(SalesToTrialExplainerFragmentAction(SalesPosition.ONBOARDING)), ScreenHost.take(trial.actions, 1).single())
    }
}
