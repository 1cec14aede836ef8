package com.belriria.student.feature.choice_dialog

import app.choice.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation

/** Ends the session on the server and clears the user's data on the device ("logout"). */
class LogoutTask(
    private val viewModel: ChoiceViewModelImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._loadingState.value = LoadingState.PRIMARY_BUTTON_LOADING
        viewModel.userRepository.logout().collect()
        viewModel._loadingState.value = LoadingState.NOT_LOADING
        viewModel.actions.send(ChoiceAction.Logout)
    }
}
