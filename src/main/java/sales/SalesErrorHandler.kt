/*
 * Three ClientScope setups. Each is bound to a view model and registers a named retry action, so a
 * failed call can be started again. The public administration setup also registers an onError
 * handler before its retry. The handlers hold only their constructor arguments.
 */
package sales

import base.BaseViewModel.ClientScope
import com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelImpl
import com.belriria.student.feature.institutional_user.institutional_login.PublicAdministrationAuthErrorHandler
import com.belriria.student.feature.institutional_user.institutional_login.PublicAdministrationErrorRecovery
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.User
import targetlanguage.ResetTargetLanguageRetry
import targetlanguage.TargetLanguageViewModelImpl

class SalesErrorHandler(private val viewModel: SalesViewModelImpl,
                        private val salesPosition: SalesPosition) : Function1<ClientScope, Unit> {
  override fun invoke(scope: ClientScope) {
    // The retry handler restarts the whole fetch in viewModelScope for the same salesPosition, so
    // one retry can itself fail again and register a new retry through the same handler.
    scope.retry("fetchSalesInfo", FetchSalesInfoCoroutine.FetchSalesInfoErrorHandler(viewModel, salesPosition))
  }
}

class TargetLanguageErrorHandler(private val viewModel: TargetLanguageViewModelImpl,
                                 private val user: User) : Function1<ClientScope, Unit> {
  override fun invoke(scope: ClientScope) {
    // The user is passed to the retry so the reset has the user it should return to.
    scope.retry("resetUserToOriginalTargetLanguage", ResetTargetLanguageRetry(viewModel, user))
  }
}

class PublicAdministrationLoginErrorHandler(private val viewModel: InstitutionalLoginViewModelImpl,
                                            private val code: String) : Function1<ClientScope, Unit> {
  override fun invoke(scope: ClientScope) {
    // Registered before the retry, so both are set on the same scope when login fails. The code
    // string is kept only for the recovery action.
    scope.onError(PublicAdministrationAuthErrorHandler(viewModel))
    scope.retry("initiatePublicAdministrationLogin", PublicAdministrationErrorRecovery(viewModel, code))
  }
}
