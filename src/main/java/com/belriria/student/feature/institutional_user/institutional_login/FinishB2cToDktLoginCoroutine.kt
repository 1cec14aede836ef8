/*
 * Sends one navigation action chosen from the first non-null login requirement: LoggedInAlready if
 * the user is already logged in, NeedToLogin otherwise. It suspends until a requirement is
 * available.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class FinishB2cToDktLoginCoroutine(private val viewModel: InstitutionalLoginViewModelImpl) {

    suspend fun run() {
        viewModel.actionChannel.send(
            when(viewModel.dktLoginRequirement.filterNotNull().first()) {
                DktLoginRequirement.LOGGED_IN_ALREADY -> InstitutionalLoginAction.LoggedInAlready
                DktLoginRequirement.NEED_TO_LOGIN-> InstitutionalLoginAction.NeedToLogin
            }
        )
    }
}
