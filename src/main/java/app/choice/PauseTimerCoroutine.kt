/*
 * Pauses the choice dialog's timer through the view model's request handling. It also supplies a
 * retry that starts the same pause again in the view model's scope.
 */
package app.choice

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object PauseTimerCoroutine {
    // Starts the pause request again after it failed.
    fun retryPauseTimer(viewModel: ChoiceViewModelImpl): suspend (Throwable) -> Unit = {
        viewModel.viewModelScope.launch { pauseTimer(viewModel) }
    }

    suspend fun pauseTimer(viewModel: ChoiceViewModelImpl) {
        // collect with no action only drives the flow to completion, suspending the caller until
        // the flow ends. Ordinal 0 attaches the retry that calls back into this method.
        viewModel.handleRequest(viewModel.timerRepository.pauseTimer(), ObserverDispatcher(viewModel, 0)).collect()
    }
}
