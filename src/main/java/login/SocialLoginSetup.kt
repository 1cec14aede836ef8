package login

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.launch

/**
 * Connects the settings screen to its login, as [LoginSetup] does for onboarding: a provider login
 * that the view model starts runs its sign-in in the activity, and leaving with Back closes the login
 * (a screen shown over the list, the debug menu, goes back first).
 */
fun SettingsActivity.installSocialLoginSetup() {
    lifecycleScope.launch {
        viewModel.events.collect { event ->
            when (event) {
                is BaseViewModel.LoginEvent.StartProviderLogin -> when (event.provider) {
                    AuthenticationProvider.FACEBOOK -> viewModel.startFacebookLogin(this@installSocialLoginSetup)
                    AuthenticationProvider.GOOGLE -> viewModel.startGoogleLogin(this@installSocialLoginSetup)
                    else -> viewModel.startDktLogin(this@installSocialLoginSetup)
                }
            }
        }
    }
    onBackPressedDispatcher.addCallback(this) {
        if (supportFragmentManager.popBackStackImmediate()) return@addCallback
        viewModel.onViewClosed()
        finish()
    }
}
