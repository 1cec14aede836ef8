/*
 * Declares what the pro welcome fragment needs from its view model: a user state flow, screen
 * commands and the permission callback; as a UiEventSource of ProWelcomeAction, it also supplies
 * the actions the fragment collects.
 */
package billing.pro_welcome

import base.BaseViewModel

import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.user.User

import events.UiEventSource

import kotlinx.coroutines.flow.StateFlow

import permission.PermissionResult

interface ProWelcomeView : BaseViewModel, UiEventSource<ProWelcomeAction> {
    val userFlow: StateFlow<User?>
    fun showShop(mode: ShopActivityMode)
    fun dismissPushNotificationsPrompt()

    fun cancelB2cProfileChange()
    fun close()
    fun onPushNotificationPermissionResult(enabled: PermissionResult, isPermissionCheck: Boolean)
}
