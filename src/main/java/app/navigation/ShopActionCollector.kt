package app.navigation

import S1.c_2
import androidx.activity.addCallback
import androidx.navigation.ActionOnlyNavDirections
import app.billing.ActionToFamilyProductInfo
import app.billing.ActionToPriceCommunication
import app.callbacks.FragmentCallbacks
import app.launcher.LessonLauncher
import app.navigation.NavigationEvent.*
import app.routing.NavigationExtensions
import app.transitions.ActivityTransitions
import com.belriria.student.R
import com.belriria.student.feature.billing.shop.ShopFragment
import kotlinx.coroutines.flow.FlowCollector

/** Navigation actions for the shop screen. */
class ShopActionCollector(
    private val fragment: ShopFragment,
) : FlowCollector<NavigationEvent> {

    override suspend fun emit(value: NavigationEvent) {
        // Screen changes go through navigateSafely with the controller from c_2.a(fragment).
        // Close, web view, scroll and back-handling events act on the activity or views directly.
        when (value) {
            is CloseEvent                    -> fragment.requireActivity().finish()
            is NavigateToStoreErrorEvent     -> NavigationExtensions.navigateSafely(
                c_2.a(fragment),
                ActionOnlyNavDirections(R.id.action_shopFragment_to_storeErrorFragment),
            )
            is NavigateToPriceCommunicationEvent -> NavigationExtensions.navigateSafely(
                c_2.a(fragment),
                ActionToPriceCommunication(value.product),
            )
            is NavigateToFamilyProductInfoEvent -> NavigationExtensions.navigateSafely(
                c_2.a(fragment),
                ActionToFamilyProductInfo(
                    value.product,
                ),
            )
            is NavigateToWebViewEvent        -> LessonLauncher.launch(fragment.requireActivity(), value.url, null)
            is NavigateToInfoEvent           -> NavigationExtensions.navigateSafely(c_2.a(fragment), ActionToInfoFragment(value.infoType))
            is ScrollToTopEvent              -> fragment.currentBinding.shopList.y0(0)
            is DisableBackNavigationEvent    -> ActivityTransitions.animateExit(fragment.requireActivity())
            is EnableBackNavigationEvent     -> {
                // The callback is added without a LifecycleOwner, so each enable event adds one
                // more callback that stays registered.
                fragment.requireActivity()
                    .onBackPressedDispatcher
                    .addCallback(onBackPressed = FragmentCallbacks(fragment, 1))
            }
            // This event and NavigateBackEvent are matched by equality, not by type, so each is a
            // single object.
            NavigateToWelcomeProEvent        -> NavigationExtensions.navigateSafely(
                c_2.a(fragment),
                ActionOnlyNavDirections(R.id.action_global_welcomeProFragment),
            )
            NavigateBackEvent      -> c_2.a(fragment).p()
        }
    }
}
