/*
 * Injects the onboarding activity. The constructor keeps the component and the activity and builds
 * one view-model factory. inject casts its argument and assigns deeplink helpers, the view model,
 * an animation runner, a purchase-verification scheduler, the locale controller, a start logger
 * and a permission requester. Unlike the fragment subcomponents, it sets no android injector,
 * navigator or message handler.
 */
package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.OnboardingActivity;

import modules.OnboardingActivityModule;
import onboarding.OnboardingViewModelFactory;

public final class OnboardingActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl;
    private final OnboardingActivity instance2;
    public OnboardingViewModelFactory viewModelFactory;

    public OnboardingActivitySubcomponentImpl(AppComponentImpl appComponentImpl, OnboardingActivity onboardingActivity) {
        this.onboardingActivitySubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.instance2 = onboardingActivity;
        initialize(onboardingActivity);
    }

    private void initialize(OnboardingActivity onboardingActivity) {
        // Fifteen providers are passed by position and must keep the factory constructor's order.
        // The locale controller provider feeds this factory and also the activity field set in
        // inject.
        this.viewModelFactory = new OnboardingViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.authenticatorProvider, this.appComponentImpl.deviceRegisterProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.appSettingsRepositoryProvider, this.appComponentImpl.userSettingsRepositoryProvider, this.appComponentImpl.notificationRepositoryProvider, this.appComponentImpl.osVersionProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.classroomRepositoryProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.legacyMigratorProvider, this.appComponentImpl.appLocaleControllerProvider, this.appComponentImpl.systemLanguageCodeProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // The cast throws ClassCastException for any object that is not an OnboardingActivity.
        injectOnboardingActivity((OnboardingActivity) componentCallbacks);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity onboardingActivity) {
        onboardingActivity.deeplinkProcessor = this.appComponentImpl.deeplinkProcessorProvider.get();
        onboardingActivity.deeplinkActionObserver = this.appComponentImpl.deeplinkActionObserverProvider.get();
        // The view model comes from a static call on the module class with the activity stored at
        // construction, since this subcomponent holds no module instance.
        onboardingActivity.viewModel = OnboardingActivityModule.provide(this.instance2, this.viewModelFactory);
        onboardingActivity.animationRunner = this.appComponentImpl.animationRunnerProvider.get();
        onboardingActivity.verifyPendingPurchaseWorkScheduler = this.appComponentImpl.verifyPendingPurchaseWorkSchedulerProvider.get();
        onboardingActivity.appLocaleController = this.appComponentImpl.appLocaleControllerProvider.get();
        onboardingActivity.appStartLogger = this.appComponentImpl.appStartLoggerProvider.get();
        onboardingActivity.permissionRequester = this.appComponentImpl.permissionRequesterProvider.get();
        return onboardingActivity;
    }
}
