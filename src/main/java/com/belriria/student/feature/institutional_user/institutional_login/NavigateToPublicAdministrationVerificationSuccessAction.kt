/*
 * Sends a Navigate action to the PublicAdministrationAuthSuccess step with no requirement,
 * suspending until isPro emits a non-null value, which becomes the finish flag.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class NavigateToPublicAdministrationVerificationSuccessAction(private val viewModel: InstitutionalLoginViewModelImpl) {

    suspend operator fun invoke() {
        viewModel.actionChannel.send(
            InstitutionalLoginAction.Navigate(
                step = InstitutionalLoginStep.PublicAdministrationAuthSuccess,
                finish = viewModel.isPro.filterNotNull().first(),
            )
        )
    }
}
