package com.belriria.student.feature.onboarding

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.injection.AppComponentImpl
import app.ui.binding.StyledLabelBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import com.belriria.student.model.user.AuthenticationProvider
import androidx.lifecycle.viewModelScope
import exercise.common.ExerciseWiring.awaitUntil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import login.BaseViewModel
import onboarding.OnboardingViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J07 (the program start) and J08 (the onboarding flow decisions), through the app's own wiring. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication
    private val graph: AppComponentImpl = app.appComponent

    private fun launch(): OnboardingActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun viewModel(): OnboardingViewModelImpl = OnboardingViewModelFactory(
        graph.userRepositoryProvider, graph.crashlyticsLoggerProvider, graph.authenticatorProvider, graph.deviceRegisterProvider,
        graph.analyticsProvider, graph.appSettingsRepositoryProvider, graph.userSettingsRepositoryProvider,
        graph.notificationRepositoryProvider, graph.osVersionProvider, graph.lessonRepositoryProvider,
        graph.classroomRepositoryProvider, graph.eventBusProvider, graph.legacyMigratorProvider,
        graph.appLocaleControllerProvider, graph.systemLanguageCodeProvider
    ).create(OnboardingViewModelImpl::class.java)

    private fun providerButtons(activity: OnboardingActivity): List<StyledLabelBinding> {
        val list = activity.findViewById<RecyclerView>(R.id.third_party_login_providers)
        return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as ThirdPartyLoginFragment.ProviderButtonAdapter.Holder).binding }
    }

    /** J07: the launcher starts the injected onboarding host with the welcome login screen and its provider buttons. */
    @Test
    fun launcherShowsTheWelcomeLogin() {
        val activity = launch()

        assertTrue(activity.viewModel is OnboardingViewModelImpl)
        assertEquals(activity.getString(R.string.third_party_login_title_welcome), activity.binding.root.findViewById<TextView>(R.id.third_party_login_title).text.toString())
        assertEquals(
            listOf(R.string.auth_button_facebook, R.string.auth_button_dkt, R.string.auth_button_google, R.string.auth_button_start).map { activity.getString(it) },
            providerButtons(activity).map { it.label.text.toString() }
        )
    }

    /** J08: a provider tap before the terms are accepted asks for the terms first. */
    @Test
    fun providerTapShowsTermsFirst() {
        val activity = launch()

        providerButtons(activity).first { it.label.text.toString() == activity.getString(R.string.auth_button_facebook) }.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val terms = activity.supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container)
        assertTrue(terms is TermsAndConditionsFragment && terms.viewModel.termsAndConditionsType.value == TermsAndConditionsType.B2C)
    }

    /** Collects what [flow] sends, on the main looper, in the view model's scope. */
    private fun <T> received(viewModel: OnboardingViewModelImpl, flow: Flow<T>): List<T> {
        val items = mutableListOf<T>()
        viewModel.viewModelScope.launch { flow.collect { items += it } }
        return items
    }

    @Test
    fun trialTapWithoutTermsAsksForTerms() {
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)

        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)

        awaitUntil { actions.isNotEmpty() }
        assertEquals(OnboardingAction.ShowTermsAndConditions(TermsAndConditionsType.B2C), actions.first())
    }

    /** J08: with the terms accepted, the notification permission comes first (API 33+), then the provider's login. */
    @Test
    fun acceptedTermsAskForNotificationsThenStartTheLogin() {
        runBlocking {
            graph.userRepositoryProvider.get().signUpWithProvider(false, "", "google-id-token-anna", AuthenticationProvider.GOOGLE, "android-1", "hu", true, false, false, false, null).first()
        }
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)
        val events = received(viewModel, viewModel.events)
        awaitUntil { viewModel.isTermsAndConditionsAccepted.value }

        viewModel.onAuthButtonClicked(AuthenticationProvider.GOOGLE)
        awaitUntil { actions.isNotEmpty() }
        assertEquals(OnboardingAction.ShowNotificationPermission, actions.first())

        viewModel.onPermissionResult(permission.PermissionResult.GRANTED)
        awaitUntil { events.isNotEmpty() }
        assertEquals(BaseViewModel.LoginEvent.StartProviderLogin(AuthenticationProvider.GOOGLE), events.first())
    }

    /** J08: after login, a user who has not finished onboarding goes to the setup. */
    @Test
    fun unfinishedUserGoesToSetup() {
        runBlocking { graph.authenticatorProvider.get().loginAsTrial(null, true, true, false, false).first() }
        val viewModel = viewModel()
        val actions = received(viewModel, viewModel.actions)

        viewModel.continueAfterLogin()

        awaitUntil { actions.isNotEmpty() }
        assertEquals(OnboardingAction.NavigateToSetup, actions.first())
        assertEquals(false, viewModel.shouldShowSplash.value)
    }
}
