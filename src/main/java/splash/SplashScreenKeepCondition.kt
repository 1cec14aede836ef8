package splash

import androidx.core.splashscreen.SplashScreen
import com.belriria.student.feature.onboarding.OnboardingActivity

/** The splash screen stays while the onboarding view model says so. */
class SplashScreenKeepCondition(private val activity: OnboardingActivity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = activity.viewModel.shouldShowSplash.value
}
