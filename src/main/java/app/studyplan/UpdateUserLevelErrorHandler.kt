package app.studyplan

import base.BaseViewModel.ClientScope

/**
 * Registers UpdateUserLevelRecovery for the same level as the handler for "updateUserLevel"
 * errors.
 */
class UpdateUserLevelErrorHandler(
    private val viewModel: StudyPlanViewModelImpl,
    private val level: Int
) : (ClientScope) -> Unit {
    override fun invoke(clientScope: ClientScope) {
        clientScope.onError("updateUserLevel", UpdateUserLevelRecovery(viewModel, level))
    }
}
