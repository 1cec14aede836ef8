package com.belriria.student.feature.onboarding

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import launcher.LessonLauncher
import login.BaseViewModel

/** The login events that need the activity: the provider's own sign-in starts here. */
fun OnboardingActivity.observeEvents(events: Flow<BaseViewModel.LoginEvent>) {
    lifecycleScope.launch {
        events.collect { event ->
            when (event) {
                // The school account's sign-in answers through the activity's DKT result launcher.
                is BaseViewModel.LoginEvent.StartProviderLogin -> if (event.provider == AuthenticationProvider.DKT) {
                    dktLoginResultLauncher.launch(viewModel.dktLoginIntent(this@observeEvents))
                } else {
                    viewModel.startProviderLogin(this@observeEvents, event.provider)
                }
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
                // A promotion code deeplink is kept for the login and the next step.
                is OnboardingAction.DeeplinkActionHandled -> activity.viewModel.handleDeeplinkAction(action.action)
                // The DKT sign-in again, for the redirect (after the profile choice).
                is OnboardingAction.OpenDktRedirect -> {
                    activity.viewModel.handleDeeplinkAction(action.dktRedirect)
                    activity.viewModel.setAuthenticationProvider(AuthenticationProvider.DKT)
                    activity.dktLoginResultLauncher.launch(activity.viewModel.dktLoginIntent(activity))
                }
                // the home screen replaces the onboarding (and its splash)
                OnboardingAction.NavigateToHome -> {
                    activity.startActivity(Intent(activity, DashboardActivity::class.java))
                    activity.finish()
                }
                OnboardingAction.NavigateToSetup -> activity.showOnboardingScreen(R.id.onboardingItemContainerFragment)
                OnboardingAction.NavigateToDiscount -> activity.showOnboardingScreen(R.id.discountSuccessFragment)
                // the welcome info's close goes on with the onboarding
                OnboardingAction.DktParentWelcome ->
                    activity.showOnboardingScreen(R.id.infoFragment, bundleOf(InfoFragment.ARG_INFO_TYPE to InfoType.WelcomeDktParent))
                        .childFragmentManager.setFragmentResultListener(InfoFragment.REQUEST_KEY, activity) { _, _ -> activity.viewModel.continueAfterLogin() }
                // the pro welcome in the shop (its onboarding mode); the onboarding goes on when the shop ends
                OnboardingAction.NavigateToPro -> activity.lessonResultLauncher.launch(
                    LessonLauncher.shopIntent(activity, ShopActivityStartDestination.ProWelcome).putExtra(LessonLauncher.EXTRA_MODE, ShopActivityMode.ONBOARDING)
                )
            }
        }
    }
}

/**
 * Shows [destination] of the onboarding graph in the onboarding container, in place of the screens
 * before the sign-in; [args] are the destination's arguments.
 */
fun OnboardingActivity.showOnboardingScreen(destination: Int, args: Bundle? = null): NavHostFragment {
    supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    val host = NavHostFragment()
    supportFragmentManager.beginTransaction().replace(R.id.onboarding_fragment_container, host).setPrimaryNavigationFragment(host).commitNow()
    val graph = host.navController.navInflater.inflate(R.xml.nav_onboarding).apply { setStartDestination(destination) }
    host.navController.setGraph(graph, args)
    return host
}
