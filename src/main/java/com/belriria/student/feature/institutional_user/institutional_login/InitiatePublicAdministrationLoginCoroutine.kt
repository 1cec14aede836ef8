/*
 * Starts public administration authentication for one organization id and passes each token the
 * authenticator emits to the view model, which starts polling for email verification. Failures go
 * through handlePublicAdministrationError inside launchFlow. A retry builds a fresh instance with
 * the same view model and organization id and launches it in viewModelScope, so it runs apart from
 * the collection that failed.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import androidx.lifecycle.viewModelScope
import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InitiatePublicAdministrationLoginCoroutine(
    private val viewModel: InstitutionalLoginViewModelImpl,
    private val organizationId: String)
{
    suspend fun run() {
        viewModel.launchFlow(
            viewModel.authenticator.authenticate(organizationId)
        ) {
            errorHandler = { handlePublicAdministrationError(it) }
            onRetry = { retry() }
        }.collectLatest { authToken -> viewModel.startPollingEmailVerification(authToken) }
    }

    private suspend fun handlePublicAdministrationError(throwable: Throwable): Boolean {
        val successCodes = listOf(200, 204)


        // Only an BelririaApiError with code 200 or 204 sends the auth-error result, carrying the
        // current public administration token, and returns false. Everything else returns true.
        if (throwable is BelririaApiError && throwable.code in successCodes) {
            // This result carries a false pro flag and no login requirement or FAQ type. The token
            // is the first value of its flow, read without filtering nulls, so it is whatever that
            // flow emits first.
            viewModel.actionChannel.send(InstitutionalLoginAction.Result(
                step = InstitutionalLoginStep.PublicAdministrationAuthError(throwable),
                isPro = false,
                dktLoginRequirement = null,
                cancelSubscriptionFaqType = null,
                publicAdministrationAuthToken = viewModel.publicAdministrationAuthToken.first()
            ))
            return false
        } else {
            return true
        }
    }

    private fun retry() {
        viewModel.viewModelScope.launch {
            InitiatePublicAdministrationLoginCoroutine(viewModel, organizationId).run()
        }
    }
}
