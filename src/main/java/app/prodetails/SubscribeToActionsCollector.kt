/*
 * Collects the fragment view model's actions and carries each one out. Back pops the back stack,
 * and the shop and Play Store subscriptions are launched from the activity. Info navigates with
 * ProDetailsToInfoAction. The call suspends for as long as the actions flow keeps running.
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
package app.prodetails

import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import launcher.launchPlayStoreSubscriptions
import launcher.launchShop
import navigation.navigateTo

class SubscribeToActionsCollector(private val fragment: ProDetailsFragment) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(cs: CoroutineScope) {
        // Back and NavigateToShop are objects, so they are matched by equality. The final else
        // throws for any action outside the four handled cases.
        fragment.viewModel.actions.collectLatest { action ->
            if (action == ProDetailsAction.Back) fragment.findNavController().popBackStack()
            else if (action == ProDetailsAction.NavigateToShop) fragment.requireActivity().launchShop()
            else if (action is ProDetailsAction.NavigateToPlayStoreSubscriptions) fragment.requireActivity().launchPlayStoreSubscriptions(action.subscriptionId)
            else if (action is ProDetailsAction.NavigateToInfo) fragment.findNavController().navigateTo(ProDetailsToInfoAction(action.infoType))
            else throw NoWhenBranchMatchedException()
        }
    }
}
