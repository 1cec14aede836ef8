/*
 * Requests POST_NOTIFICATIONS with the launching coroutine's context and reports the answer to the
 * view model as a request result, with isPermissionCheck false.
 */
package billing.pro_welcome

import android.Manifest

import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment

import kotlinx.coroutines.CoroutineScope

suspend fun ProWelcomeFragment.requestPushPermissionCoroutine(scope: CoroutineScope) {
    val enabled = permissionRequester.requestSuspend(requireActivity(), scope.coroutineContext, Manifest.permission.POST_NOTIFICATIONS)
    viewModel.onPushNotificationPermissionResult(enabled, isPermissionCheck = false)
}
