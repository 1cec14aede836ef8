package com.belriria.student.feature.onboarding

import android.Manifest
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.belriria.student.R
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import login.BaseViewModel

/** The login events that need the activity: the provider's own sign-in starts here. */
fun OnboardingActivity.observeEvents(events: Flow<BaseViewModel.LoginEvent>) {
    lifecycleScope.launch {
        events.collect { event ->
            when (event) {
                is BaseViewModel.LoginEvent.StartProviderLogin -> viewModel.startProviderLogin(this@observeEvents, event.provider)
            }
        }
    }
}

/** A deeplink action goes to the view model; then deeplink processing is over. */
fun OnboardingActivity.handleAction(action: DeeplinkAction) {
    when (action) {
        is DeeplinkAction.DktRedirect -> viewModel.onDktLogin(action)
        is DeeplinkAction.NeptunLogin -> viewModel.onNeptunLoginDeeplink(action)
        is DeeplinkAction.PublicAdministrationLogin -> viewModel.onPublicAdministrationLogin(action)
        is DeeplinkAction.PromotionCode -> viewModel.onDeeplinkAction(action)
        DeeplinkAction.None -> Unit
    }
    viewModel.onDeeplinkProcessingFinished()
}

/** Carries out the view model's actions while the activity is started. */
class ViewModelStateObserver(private val activity: OnboardingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.actions.collect { action ->
            when (action) {
                OnboardingAction.ShowNotificationPermission ->
                    activity.permissionRequester.request(activity, Manifest.permission.POST_NOTIFICATIONS) {
                        activity.viewModel.onPermissionResult(it)
                    }
                is OnboardingAction.ShowTermsAndConditions -> activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.onboarding_fragment_container, TermsAndConditionsFragment.newInstance(action.type))
                    .addToBackStack(null)
                    .commit()
                // The screens these actions open are not part of the app's build yet.
                else -> Log.i("Onboarding", "action $action")
            }
        }
    }
}
