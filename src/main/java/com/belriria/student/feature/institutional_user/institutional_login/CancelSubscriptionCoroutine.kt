/*
 * Cancels the subscription with the first non-null auth token in the view model and reports the
 * outcome as a Result action on its action channel. Loading is switched on when the request flow
 * starts and off in onCompletion, which also runs on failure or cancellation. Error codes 619 and
 * 620 become a CancelSubscriptionError step with an FAQ type, and handleCancelError returns true
 * for any other throwable.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CancelSubscriptionCoroutine(private val viewModel: InstitutionalLoginViewModelImpl) {

    suspend fun run() {
        viewModel.launchFlow(
            viewModel.subscriptionRepository.cancelSubscription(viewModel.b2cUserAuthToken.filterNotNull().first())
                .onStart { viewModel.isLoadingState.value = true }
        ) {
            errorHandler = { handleCancelError(it) }
        }.onCompletion {
            viewModel.isLoadingState.value = false
        }.collectLatest {
            // Suspends until both the login requirement and the pro flag are non-null before the
            // success action is sent.
            viewModel.actionChannel.send(InstitutionalLoginAction.Result(
                step = InstitutionalLoginStep.CancelSubscriptionSuccess,
                dktLoginRequirement = viewModel.dktLoginRequirement.filterNotNull().first(),
                isPro = viewModel.isPro.filterNotNull().first()
            ))
        }
    }

    private suspend fun handleCancelError(throwable: Throwable): Boolean {
        val errorCode = (throwable as? BelririaApiError)?.code

        // A throwable that is not a BelririaApiError has a null code, so it skips this branch and
        // returns true. Code 619 maps to IOS and 620 maps to GENERIC.
        if (errorCode == 619 || errorCode == 620) {
            val type = when (errorCode) {
                619 -> CancelSubscriptionFaqType.IOS
                620 -> CancelSubscriptionFaqType.GENERIC
                else -> error("Invalid error code for cancel subscription!")
            }
            viewModel.actionChannel.send(InstitutionalLoginAction.Result(
                step = InstitutionalLoginStep.CancelSubscriptionError,
                dktLoginRequirement = viewModel.dktLoginRequirement.filterNotNull().first(),
                isPro = viewModel.isPro.filterNotNull().first(),
                cancelSubscriptionFaqType = type
            ))
            return false
        }
        return true
    }
}
