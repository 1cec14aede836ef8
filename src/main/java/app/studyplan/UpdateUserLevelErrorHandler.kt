package app.studyplan

import viewmodel.BaseViewModel2

class UpdateUserLevelErrorHandler(
    private val viewModel: StudyPlanViewModelImpl,
    private val level: Int
) : (BaseViewModel2.ClientScope) -> Unit {
    /**
     * Registers recovery under the "updateUserLevel" key, retrying with the same level it was
     * built with.
     */
    override fun invoke(clientScope: BaseViewModel2.ClientScope) {
        clientScope.onError("updateUserLevel", UpdateUserLevelRecovery(viewModel, level))
    }
}
