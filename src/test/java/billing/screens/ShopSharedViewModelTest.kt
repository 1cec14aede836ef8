package billing.screens

import app.providers.EventBusMessage
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assume.assumeNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shop.ShopAction
import shop.ShopSharedViewModelFactory
import shop.ShopSharedViewModelImpl

@RunWith(RobolectricTestRunner::class)
class ShopSharedViewModelTest {

    private fun viewModel(): ShopSharedViewModelImpl {
        val graph = ScreenHost.graph
        // The sign-in part of the graph comes with the onboarding's authenticator.
        assumeNotNull(graph.authenticatorProvider)
        return ShopSharedViewModelFactory(
            graph.crashlyticsLoggerProvider, graph.userRepositoryProvider, graph.eventBusProvider,
            graph.authenticatorProvider, graph.deviceRegisterProvider, graph.analyticsProvider,
        ).create(ShopSharedViewModelImpl::class.java)
    }

    // J74: auth buttons become shop actions (DKT reports the user's unpaid state); a finished
    // login from the onboarding's shop ends loading, completes and tells the onboarding on the bus.
    @Test
    fun authButtonsAndLoginResultsBecomeShopActions() {
        ScreenHost.signIn()
        val vm = viewModel()
        vm.onAuthButtonClicked(AuthenticationProvider.FACEBOOK)
        vm.onAuthButtonClicked(AuthenticationProvider.GOOGLE)
        vm.onAuthButtonClicked(AuthenticationProvider.DKT)
        assertEquals(listOf(ShopAction.AuthFacebook, ShopAction.AuthGoogle, ShopAction.ProStatus(false)), ScreenHost.take(vm.actionEvents, 3))

        vm.onLoginSuccess(true)
        assertEquals(listOf(ShopAction.ShowLogin), ScreenHost.take(vm.actionEvents, 1))

        var posted: Any? = null
        val subscriber = CoroutineScope(Dispatchers.Main.immediate).launch {
            ScreenHost.graph.eventBusProvider.get().subscribe(EventBusMessage::class) { posted = it }
        }
        vm.setMode(ShopActivityMode.ONBOARDING)
        vm.showLoading()
        vm.onLoginSuccess(false)
        assertFalse(vm.loading.value)
        assertEquals(listOf(ShopAction.LoginCompleted), ScreenHost.take(vm.actionEvents, 1))
        ScreenHost.until { posted != null }
        assertEquals(EventBusMessage.EventBusEvent, posted)
        subscriber.cancel()
    }
}
