/*
 * Marks the login as successful, writes the current user back through the repository, then sends a
 * Navigate action to one of two success steps. The step is chosen from isUnknownTimeTraveller,
 * read before markLoginSuccess runs. The send waits until both isPro and dktLoginRequirement have
 * emitted a non-null value, which become finish and requirement.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class NavigateToLoginSuccessAction(private val viewModel: InstitutionalLoginViewModelImpl) {

    suspend operator fun invoke() {
        val currentUser = viewModel.userRepository.getCurrentUser()
        // Trial users get their own success step
        val isTrial = currentUser.isUnknownTimeTraveller

        viewModel.userRepository.markLoginSuccess()
        viewModel.userRepository.updateUser(currentUser)

        viewModel.actionChannel.send(
            InstitutionalLoginAction.Navigate(
                step = if (isTrial) InstitutionalLoginStep.B2cToDktLoginSuccessTrialUser else InstitutionalLoginStep.B2cToDktLoginSuccessLoggedInUser,
                finish = viewModel.isPro.filterNotNull().first(),
                requirement = viewModel.dktLoginRequirement.filterNotNull().first()
            )
        )
    }
}
