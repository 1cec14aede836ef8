/*
 * Lists the one-shot commands the pro welcome view model sends to its fragment; ActionCollector
 * matches the two data classes with is checks to read their values, and the objects by equality.
 */
package billing.pro_welcome

import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType

sealed class ProWelcomeAction {
    data class NavigateToEnablePushNotifications(val isForTrialSubscription: Boolean): ProWelcomeAction()
    data class NavigateToThirdPartyLogin(val type: ThirdPartyLoginType.ProWelcomeType): ProWelcomeAction()
    data object Close: ProWelcomeAction()
    data object CheckPushNotificationPermission: ProWelcomeAction()
    data object RequestPushNotificationPermission: ProWelcomeAction()
    data object DisableBackNavigation: ProWelcomeAction()
}
