package profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Loads the profile: refreshes the stored user and fetches the learning statistics, then ends the
 * first loading. A failure leaves the screen loading, for the view model's error handling.
 */
class FetchUserWithLearningResultsTask(
    private val viewModel: ProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userRepository.refreshUser()
        viewModel.setLearningResults(viewModel.learningResultsRepository.getLearningResults().first())
    }
}
