package com.belriria.student.feature.onboarding.onboarding_item

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation

/**
 * Saves the setup's answers: the languages are stored by the language chooser, and the chosen
 * level goes to the server; then the study plan opens. A failure leaves the page as it is.
 */
class UpdateLanguagesAndLevelTask(
    private val viewModel: OnboardingItemViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.level?.let { viewModel.userRepository.updateUserLevel(it).collect() }
        viewModel.actions.send(OnboardingItemViewModel.Action.OpenStudyPlan)
    }
}
