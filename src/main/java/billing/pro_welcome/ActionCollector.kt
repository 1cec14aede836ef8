/*
 * Turns each ProWelcomeAction from the pro welcome view model into a side effect on the fragment.
 * The effects are finishing the activity with a result, blocking back navigation, navigating to
 * the login or choice screen, and checking or requesting the notification permission.
 * ActionCollector is the FlowCollector that subscribeToActionsCoroutine hands to the view model's
 * actions flow. Permission outcomes go back through viewModel.onPushNotificationPermissionResult,
 * so the view model drives the whole loop.
 */
package billing.pro_welcome

import android.app.Activity
import android.content.Intent
import android.os.Build

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType

import kotlinx.coroutines.flow.FlowCollector

import navigation.safeNavigate

import viewutils.ActivityTransitions

class ActionCollector(private val fragment: ProWelcomeFragment) : FlowCollector<ProWelcomeAction> {

    override suspend fun emit(value: ProWelcomeAction) {
        when {
            // The result must be set before finish so the launching activity receives RESULT_OK
            // with the subscribed flag set to true.
            value == ProWelcomeAction.Close -> {
                val intent = Intent().apply {
                    putExtra("SHOP_USER_SUBSCRIBED", true)
                }

                with(fragment.requireActivity()) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            value == ProWelcomeAction.DisableBackNavigation -> {
                ActivityTransitions.disableBackNavigation(fragment.requireActivity())
            }
            // The action's type is wrapped in ThirdPartyLoginType.ProWelcome, so the login
            // destination gets its argument as that variant.
            value is ProWelcomeAction.NavigateToThirdPartyLogin -> {
                val direction = NavigateToThirdPartyLoginDirections(
                    ThirdPartyLoginType.ProWelcome(value.type)
                )

                fragment.findNavController().safeNavigate(direction)
            }
            value is ProWelcomeAction.NavigateToEnablePushNotifications -> {
                val direction = NavigateToChoiceDirections(
                    ChoiceType.EnablePushNotifications(value.isForTrialSubscription)
                )

                fragment.findNavController().safeNavigate(direction)
            }
            value == ProWelcomeAction.CheckPushNotificationPermission -> {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on
                // older versions the check reports whether the app's notifications are on.
                // This is the check path, so it reports with isPermissionCheck true, unlike the
                // request path below.
                val enabled = fragment.permissionRequester.check(fragment.requireActivity())
                fragment.viewModel.onPushNotificationPermissionResult(enabled, true)
            }
            value == ProWelcomeAction.RequestPushNotificationPermission -> {
                // Below Android 13 this action does nothing and the view model gets no result;
                // launchWhenCreated holds the request until the fragment's lifecycle reaches at
                // least CREATED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.lifecycleScope.launchWhenCreated {
                        fragment.requestPushPermissionCoroutine(scope = this)
                    }
                }
            }
        }
    }
}
