package app.navigation

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.ActionOnlyNavDirections
import app.billing.ActionToFamilyProductInfo
import app.billing.ActionToPriceCommunication
import launcher.LessonLauncher
import app.navigation.NavigationEvent.*
import androidx.navigation.fragment.findNavController
import navigation.navigateSafely
import viewutils.ActivityTransitions
import com.belriria.student.R
import com.belriria.student.feature.billing.shop.ShopFragment
import kotlinx.coroutines.flow.FlowCollector

/** Navigation actions for the shop screen. */
class ShopActionCollector(
    private val fragment: ShopFragment,
) : FlowCollector<NavigationEvent> {

    private var backCallback: OnBackPressedCallback? = null

    override suspend fun emit(value: NavigationEvent) {
        // Screen changes go through navigateSafely with the fragment's nav controller.
        // Close, web view, scroll and back-handling events act on the activity or views directly.
        when (value) {
            is Close                    -> fragment.requireActivity().finish()
            is NavigateToStoreError     -> fragment.findNavController().navigateSafely(
                ActionOnlyNavDirections(R.id.action_shopFragment_to_storeErrorFragment),
            )
            is NavigateToPriceCommunication -> fragment.findNavController().navigateSafely(
                ActionToPriceCommunication(value.product),
            )
            is NavigateToFamilyProductInfo -> fragment.findNavController().navigateSafely(
                ActionToFamilyProductInfo(
                    value.product,
                ),
            )
            is NavigateToWebView        -> LessonLauncher.launch(fragment.requireActivity(), value.url, null)
            is NavigateToInfo           -> fragment.findNavController().navigateSafely(ActionToInfoFragment(value.infoType))
            is ScrollToTop              -> fragment.getCurrentBinding().shopRecyclerView.scrollToPosition(0)
            is DisableBackNavigation    -> ActivityTransitions.disableBackNavigation(fragment.requireActivity())
            is EnableBackNavigation     -> {
                // The callback is tied to the view's lifecycle, and any earlier one is removed
                // before a new one is added.
                backCallback?.remove()
                backCallback = fragment.requireActivity()
                    .onBackPressedDispatcher
                    .addCallback(fragment.viewLifecycleOwner) { fragment.viewModel.navigateBack() }
            }
            // This event and NavigateBack are matched by equality, not by type, so each is a
            // single object.
            NavigateToWelcomePro        -> fragment.findNavController().navigateSafely(
                ActionOnlyNavDirections(R.id.action_global_welcomeProFragment),
            )
            NavigateBack      -> fragment.findNavController().popBackStack()
        }
    }
}
