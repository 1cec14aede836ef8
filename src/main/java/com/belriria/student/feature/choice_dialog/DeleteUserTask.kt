/*
 * Runs the account deletion as a suspend function over a CoroutineScope. It marks the primary
 * button as loading, collects the repository's delete flow to its end, clears the loading state,
 * and then sends ChoiceAction.DeleteUser to the view model's actions.
 */
package com.belriria.student.feature.choice_dialog

import app.choice.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation

/** Deletes the account on the server and the user's data on the device ("deleteUser"). */
class DeleteUserTask(
    private val viewModel: ChoiceViewModelImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._loadingState.value = LoadingState.PRIMARY_BUTTON_LOADING
        viewModel.userRepository.deleteAccount().collect()
        viewModel._loadingState.value = LoadingState.NOT_LOADING
        viewModel.actions.send(ChoiceAction.DeleteUser)
    }
}
