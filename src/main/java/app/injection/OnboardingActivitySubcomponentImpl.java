package app.injection;

import android.content.ComponentCallbacks;

import com.belriria.student.feature.onboarding.OnboardingActivity;

import modules.OnboardingActivityModule;
import onboarding.OnboardingViewModelFactory;
import review.ReviewPrompter;

/**
 * Holds the graph for one OnboardingActivity. Unlike the fragment subcomponents, it keeps no
 * module object and does not set androidInjector.
 */
public final class OnboardingActivitySubcomponentImpl implements dagger.android.AndroidInjector<ComponentCallbacks> {
    private final AppComponentImpl appComponentImpl;
    private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl;
    private final OnboardingActivity instance2;
    public OnboardingViewModelFactory viewModelFactory;

    public OnboardingActivitySubcomponentImpl(AppComponentImpl appComponentImpl, OnboardingActivity onboardingActivity) {
        this.onboardingActivitySubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.instance2 = onboardingActivity;
        // This call must follow the assignments, because initialize reads appComponentImpl.
        initialize(onboardingActivity);
    }

    private void initialize(OnboardingActivity onboardingActivity) {
        // Takes fifteen provider arguments by position, so a reorder in the factory's constructor
        // must be mirrored here.
        this.viewModelFactory = new OnboardingViewModelFactory(this.appComponentImpl.userRepositoryProvider, this.appComponentImpl.crashlyticsLoggerProvider, this.appComponentImpl.authenticatorProvider, this.appComponentImpl.loginRepositoryProvider, this.appComponentImpl.analyticsProvider, this.appComponentImpl.settingsRepositoryProvider, this.appComponentImpl.lessonRepositoryProvider, this.appComponentImpl.notificationRepositoryProvider, this.appComponentImpl.onboardingRepositoryProvider, this.appComponentImpl.eventBusProvider, this.appComponentImpl.classroomRepositoryProvider, this.appComponentImpl.subscriptionRepositoryProvider, this.appComponentImpl.referralRepositoryProvider, this.appComponentImpl.appLocaleControllerProvider, this.appComponentImpl.deviceInfoProvider);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        // Throws ClassCastException unless given an OnboardingActivity.
        injectOnboardingActivity((OnboardingActivity) componentCallbacks);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity onboardingActivity) {
        onboardingActivity.navigator = this.appComponentImpl.navigatorProvider.get();
        onboardingActivity.messageHandler = this.appComponentImpl.messageHandlerProvider.get();
        // The view model comes from the static OnboardingActivityModule.provide for instance2, not
        // for the argument.
        onboardingActivity.viewModel = OnboardingActivityModule.provide(this.instance2, this.viewModelFactory);
        onboardingActivity.connectivityMonitor = this.appComponentImpl.connectivityMonitorProvider.get();
        onboardingActivity.remoteConfig = this.appComponentImpl.remoteConfigProvider.get();
        // The same locale controller provider also feeds the view model factory above.
        onboardingActivity.appLocaleController = this.appComponentImpl.appLocaleControllerProvider.get();
        onboardingActivity.deepLinkHandler = this.appComponentImpl.deepLinkHandlerProvider.get();
        onboardingActivity.inAppUpdateManager = this.appComponentImpl.inAppUpdateManager();
        // Each injection builds a new ReviewPrompter around the review manager fetched at that
        // moment.
        onboardingActivity.reviewPrompter = new ReviewPrompter(this.appComponentImpl.reviewManagerProvider.get());
        onboardingActivity.permissionHandler = this.appComponentImpl.permissionHandlerProvider.get();
        return onboardingActivity;
    }
}
