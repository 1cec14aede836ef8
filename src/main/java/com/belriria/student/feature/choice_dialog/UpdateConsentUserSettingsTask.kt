package com.belriria.student.feature.choice_dialog

import app.choice.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation

/**
 * Saves the user's answer to the marketing and analytical consent on the server
 * ("updateConsentUserSettings"); the pressed button shows its work meanwhile.
 */
class UpdateConsentUserSettingsTask(
    private val viewModel: ChoiceViewModelImpl,
    private val consentGranted: Boolean,
    private val loadingState: LoadingState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._loadingState.value = loadingState
        viewModel.userRepository.updateConsent(marketing = consentGranted, analytical = consentGranted).collect()
        viewModel._loadingState.value = LoadingState.NOT_LOADING
        viewModel.actions.send(ChoiceAction.ConsentUpdated)
    }
}
