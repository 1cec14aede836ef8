/*
 * Sends a Navigate action to the CancelSubscription step with finish set, suspending until
 * dktLoginRequirement emits a non-null value to pass as the requirement.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class NavigateToCancelSubscriptionAction(private val viewModel: InstitutionalLoginViewModelImpl) {

    suspend operator fun invoke() {
        viewModel.actionChannel.send(InstitutionalLoginAction.Navigate(InstitutionalLoginStep.CancelSubscription, finish = true, requirement = viewModel.dktLoginRequirement.filterNotNull().first()))
    }
}
