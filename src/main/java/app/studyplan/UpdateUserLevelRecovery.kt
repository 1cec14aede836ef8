package app.studyplan

import kotlinx.coroutines.flow.collect

// Retries the level update, handling further failures the same way
class UpdateUserLevelRecovery(
    private val viewModel: StudyPlanViewModelImpl,
    private val level: Int
) : suspend (Throwable) -> Unit {
    /**
     * The throwable is not inspected, so every kind of failure leads to the same retry.
     */
    override suspend fun invoke(throwable: Throwable) {
        val usedCall = viewModel.userRepository.updateUserLevel(level)

        // collect() with no action only drains the flow so the update runs; its failures get a
        // fresh handler for the same level.
        viewModel.withErrorHandling(usedCall, UpdateUserLevelErrorHandler(viewModel, level)).collect()
    }
}
