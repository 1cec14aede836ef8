/*
 * Routes every view model action to a new ActionCollector until collection stops.
 */
package billing.pro_welcome

import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment

suspend fun ProWelcomeFragment.subscribeToActionsCoroutine() {
    viewModel.actions.collect(ActionCollector(fragment = this))
}
