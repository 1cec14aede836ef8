package login

import androidx.activity.addCallback
import com.belriria.student.feature.onboarding.OnboardingActivity

/** Connects a login screen to its view model: leaving the screen with Back closes the login. */
object LoginSetup {
    fun install(activity: OnboardingActivity) {
        activity.onBackPressedDispatcher.addCallback(activity) {
            activity.viewModel.onViewClosed()
            activity.finish()
        }
    }
}
