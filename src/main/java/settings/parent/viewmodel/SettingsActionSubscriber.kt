/*
 * Turns the settings view model's events into work on the settings screen. subscribe collects the
 * view model's event flow into a handler that finishes the activity, hands a chosen login provider
 * back to the view model, restarts the app or opens the institutional login screen. subscribe
 * suspends while the flow is being collected, so it has to be called from a coroutine.
 */
package settings.parent.viewmodel

import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import com.belriria.student.model.user.AuthenticationProvider
import launcher.LessonLauncher
import kotlinx.coroutines.flow.FlowCollector

class SettingsActionSubscriber(private val activity: SettingsActivity) {

    suspend fun subscribe() {
        activity.viewModel.events().collect(SettingsActionHandler(activity))
    }

    class SettingsActionHandler(private val activity: SettingsActivity) : FlowCollector<SettingsAction> {
        /**
         * The Google and Facebook branches pass the provider back to the view model first and
         * dismiss the dialog only after that.
         */
        override suspend fun emit(value: SettingsAction) {
            when (value) {
                SettingsAction.Close -> activity.finish()
                SettingsAction.LoginWithGoogle -> {
                    activity.viewModel.onProviderSelected(AuthenticationProvider.GOOGLE)
                    activity.viewModel.dismissDialog()
                }
                SettingsAction.LoginWithFacebook -> {
                    activity.viewModel.onProviderSelected(AuthenticationProvider.FACEBOOK)
                    activity.viewModel.dismissDialog()
                }
                // The restart is also triggered when the view model's onLoginSuccess receives
                // true.
                SettingsAction.RestartApplication -> LessonLauncher.restartApplication(activity)
                is SettingsAction.NavigateToDktLogin -> {
                    // Opens the institutional login in the mode that requires a login, carrying
                    // the pro flag taken from the action.
                    LessonLauncher.open(
                        activity,
                        null,
                        InstitutionalUserActivityMode.B2cToDktLogin(
                            DktLoginRequirement.NEED_TO_LOGIN,
                            value.isPro
                        )
                    )
                }
            }
        }
    }
}
