/*
 * Holds one expression in a state flow and derives its favourite flag from it. setExpression seeds
 * that state. onFavouriteButtonClicked flips the flag locally at once, then lets repository
 * emissions overwrite it or rolls it back on error, and finally vibrates to signal the outcome.
 * The flag set by enableTranslationReplacement is sent with each later favourite request.
 */
package expression.viewmodel

import expressions.ExpressionRepository
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.learning.expression.Expression
import base.BaseViewModelImpl
import kotlinx.coroutines.launch
import vibration.VibrationEffect.Error as ErrorVibration
import vibration.VibrationEffect.Success as SuccessVibration
import vibration.Vibrator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn

class ExpressionViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val expressionRepository: ExpressionRepository,
    private val vibrator: Vibrator,
) : ExpressionViewModel, BaseViewModelImpl(crashlytics, userRepository) {

    private val _expression = MutableStateFlow<Expression?>(null)
    override val expression: StateFlow<Expression?> = _expression.asStateFlow()

    /**
     * Null expressions are dropped, so the flag stays false until an expression is set; after that
     * it follows each expression's isFavourite.
     */
    override val isFavourite = expression
        .mapNotNull { it?.isFavourite }
        .stateIn(viewModelScope, sharingStarted, false)

    /**
     * While true, further favourite clicks return immediately instead of starting another request.
     */
    private val isRequestInProgress = MutableStateFlow(false)

    /**
     * Once enabled it is never reset, and it is read again at each favourite request.
     */
    private var replaceTranslationWithExpression = false

    override fun onFavouriteButtonClicked() {
        if (isRequestInProgress.value) return
        viewModelScope.launch {
            isRequestInProgress.value = true
            var requestFailed = false
            // Suspends until an expression has been set; the captured value is what a failed
            // request restores.
            val expression = expression.filterNotNull().first()
            // Toggle optimistically before the request completes
            _expression.value = expression.copy(isFavourite = expression.isFavourite.not())
            expressionRepository
                .setFavourite(expression.id, replaceTranslationWithExpression)
                .handleResult {
                    // Restore the previous state when the request fails
                    { _ ->
                        _expression.value = expression
                        // Lets onCompletion choose the error vibration even when the flow finishes
                        // without an exception.
                        requestFailed = true
                        false
                    }
                }
                .onCompletion { cause ->
                    isRequestInProgress.value = false
                    vibrator.vibrate(
                        when (cause == null && !requestFailed) {
                            true -> SuccessVibration
                            false -> ErrorVibration
                        }
                    )
                }
                .collect {
                    // Repository results replace the optimistic copy.
                    _expression.value = it
                }
        }
    }

    override fun enableTranslationReplacement() {
        replaceTranslationWithExpression = true
    }

    override fun setExpression(expression: Expression) {
        _expression.value = expression
    }
}
