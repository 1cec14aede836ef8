/*
 * Turns the trial explainer's view model actions into navigation: once invoked in a coroutine, it
 * collects the actions and pops the back stack, finishes the activity or opens the shop for each
 * one.
 */
package trialexplainer

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.belriria.student.R
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The trial explainer's reactions to its view model. */
class ObserveTrialCoroutine(
    private val fragment: TrialExplainerFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each action is handled as it arrives, and invoke returns only when this collection ends.
        fragment.viewModel.actions.collect { action ->
            when (action) {
                // popBackStack returns false when there is nothing to pop, so the activity is
                // finished instead.
                TrialExplainerAction.Back -> if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
                TrialExplainerAction.Close -> fragment.requireActivity().finish()
                is TrialExplainerAction.NavigateToShop -> fragment.findNavController().navigate(
                    R.id.action_trialExplainerFragment_to_shopFragment,
                    Bundle().apply {
                        // The shop opens with its back button enabled and the explainer's own
                        // sales position.
                        putBoolean("isBackButtonEnabled", true)
                        putSerializable("salesPosition", action.salesPosition)
                    },
                )
            }
        }
    }
}
