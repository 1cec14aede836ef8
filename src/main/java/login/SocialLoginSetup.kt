package login

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.R
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.launch

/**
 * Connects the settings screen to its login, as [LoginSetup] does for onboarding: a provider login
 * that the view model starts runs its sign-in in the activity, and leaving with Back closes the login
 * (a screen of the settings graph shown over the list goes back first).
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
        val host = supportFragmentManager.findFragmentById(R.id.settings_fragment_container) as NavHostFragment
        if (host.navController.popBackStack()) return@addCallback
        viewModel.onViewClosed()
        finish()
    }
}
