/*
 * Builds and holds the app's object graph by hand. Each public field is a ProviderHandle, and
 * initialize assigns each one either as a singleton, built once on its first get, or as a plain
 * lambda that builds a new object on each get. The lambdas read the other fields only when they
 * run, and nothing in initialize calls get. A provider may therefore refer to one assigned further
 * down. androidInjector hands Dagger a map from each Activity or Fragment class to the provider of
 * its subcomponent builder; a later entry for the same class replaces an earlier one.
 */
package app.injection;

import android.app.Application;

import com.belriria.student.R;
import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import action.DeeplinkActionObserver;
import animation.AnimationRunner;
import app.lesson.content.LessonRepository;
import app.user.repository.UserRepository;
import classroom.repository.ClassroomRepository;
import com.belriria.student.feature.onboarding.OnboardingActivity;
import deeplink.DeeplinkProcessor;
import locale.AppLocaleController;
import login.Authenticator;
import login.DeviceRegister;
import migration.LegacyMigrator;
import notification.NotificationRepository;
import permission.PermissionRequester;
import purchase.VerifyPendingPurchaseWorkScheduler;
import settings.AppSettingsRepository;
import settings.UserSettingsRepository;
import startup.AppStartLogger;

import app.providers.EventBus;
import crashlytics.CrashlyticsLogger;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import datetime.DateTimeProvider;
import providers.ProviderHandle;
import resources.ResourceProvider;
import tracking.Analytics;
import vibration.Vibrator;

// billing
import api.ProductApi;
import billing.ProductBilling;
import billing.ProductRepository;
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient;
import notification.NotificationRepository;
import notification.NotificationRepositoryImpl;
import price.PriceAdapter;
import subscription.SubscriptionRepository;
import subscription.SubscriptionRepositoryImpl;

/**
 * The application's Dagger component: the app-wide singletons, and the injector that finds each
 * Activity's and Fragment's subcomponent builder by its class.
 */
public final class AppComponentImpl {
    private final AppComponentImpl appComponentImpl = this;
    /**
     * The application context behind every system service, shared preferences file, string and
     * package lookup made below.
     */
    private final Application application;

    // core
    public ProviderHandle<CrashlyticsLogger> crashlyticsLoggerProvider;
    public ProviderHandle<Analytics> analyticsProvider;
    public ProviderHandle<EventBus> eventBusProvider;
    public ProviderHandle<Vibrator> vibratorProvider;
    public ProviderHandle<ResourceProvider> resourceProvider;
    public ProviderHandle<DateTimeProvider> dateTimeProvider;

    // practice: the practice part of the in-process server and the repositories that ask it
    public ProviderHandle<api.PracticeApi> practiceApiProvider;
    public ProviderHandle<expressions.ExpressionRepository> expressionRepositoryProvider;
    public ProviderHandle<content.ContentRepository> contentRepositoryProvider;
    public ProviderHandle<timer.LearningTimer> learningTimerProvider;
    public ProviderHandle<classroom.paging.PagerImpl<lessoncontent.Lesson>> lessonSearchPagerProvider;
    public ProviderHandle<flavor.Flavor> flavorProvider;
    public ProviderHandle<feature.uimode.UiModeSwitcher> uiModeSwitcherProvider;
    /**
     * Each get builds a new flash card view model with a new expression view model inside it. Both
     * are wired to the shared user, expression and settings repositories.
     */
    public ProviderHandle<flashcard.FlashCardViewModelImpl> flashCardViewModelProvider;

    // exercises
    public ProviderHandle<app.exercise.repository.ExerciseRepository> exerciseRepositoryProvider;
    public ProviderHandle<kotlin.coroutines.CoroutineContext> coroutineContextProvider;
    public ProviderHandle<audio.player.AudioPlayer> audioPlayerProvider;
    /**
     * Two different adapter types share the SpeechRecognizerAdapter name: this one from the speech
     * package, the push-to-talk one from speechrecognizer.
     */
    public ProviderHandle<speech.SpeechRecognizerAdapter> speechRecognizerAdapterProvider;
    public ProviderHandle<specialcharacters.SpecialCharactersProvider> specialCharactersProvider;
    public ProviderHandle<speechrecognizer.SpeechRecognizerAdapter> pushToTalkSpeechRecognizerProvider;
    public ProviderHandle<audio.player.AudioPlaybackStrategy> slowAudioPlaybackStrategyProvider;
    public ProviderHandle<audio.player.AudioPlayerViewModel> audioPlayerViewModelProvider;
    /**
     * The handle's type is the fill-the-gap model factory, whatever its name says.
     */
    public ProviderHandle<dalsalix.FillTheGapModelFactory> fillTheGapRepositoryProvider;
    public ProviderHandle<dragdrop.DragAndDropModelFactory> dragAndDropModelFactoryProvider;
    /**
     * Hands out the system InputMethodManager, whatever its name says.
     */
    public ProviderHandle<android.view.inputmethod.InputMethodManager> keyboardControllerProvider;
    public ProviderHandle<notification.DropdownNotificationViewModel> dropdownNotificationViewModelProvider;
    public ProviderHandle<AppSettingsRepository> settingsRepositoryProvider;
    public ProviderHandle<UserSettingsRepository> exerciseSettingsProvider;
    public ProviderHandle<com.belriria.student.model.core.SourceLanguage> sourceLanguageProvider;
    public ProviderHandle<com.belriria.student.model.core.TargetLanguage> targetLanguageProvider;

    // onboarding (the providers left unset are set where their implementations are made)
    public ProviderHandle<UserRepository> userRepositoryProvider;
    public ProviderHandle<Authenticator> authenticatorProvider;
    public ProviderHandle<DeviceRegister> deviceRegisterProvider;
    public ProviderHandle<AppSettingsRepository> appSettingsRepositoryProvider;
    public ProviderHandle<UserSettingsRepository> userSettingsRepositoryProvider;
    public ProviderHandle<NotificationRepository> notificationRepositoryProvider;
    public ProviderHandle<LessonRepository> lessonRepositoryProvider;
    public ProviderHandle<ClassroomRepository> classroomRepositoryProvider;
    public ProviderHandle<api.ClassroomApi> classroomApiProvider;
    /**
     * The device's API level, from Build.VERSION.SDK_INT, read on each get.
     */
    public ProviderHandle<Integer> osVersionProvider;
    /**
     * The default locale's language code, read again on each get, for example "en" under an
     * English locale.
     */
    public ProviderHandle<String> systemLanguageCodeProvider;
    public ProviderHandle<LegacyMigrator> legacyMigratorProvider;
    public ProviderHandle<AppLocaleController> appLocaleControllerProvider;
    public ProviderHandle<DeeplinkProcessor> deeplinkProcessorProvider;
    public ProviderHandle<DeeplinkActionObserver> deeplinkActionObserverProvider;
    public ProviderHandle<AnimationRunner> animationRunnerProvider;
    public ProviderHandle<PermissionRequester> permissionRequesterProvider;
    public ProviderHandle<VerifyPendingPurchaseWorkScheduler> verifyPendingPurchaseWorkSchedulerProvider;
    public ProviderHandle<AppStartLogger> appStartLoggerProvider;
    public ProviderHandle<navigation.Navigator> navigatorProvider;
    public ProviderHandle<navigation.MessageHandler> messageHandlerProvider;
    public ProviderHandle<thirdpartylogin.ThirdPartyLoginRepository> thirdPartyLoginRepositoryProvider;
    public ProviderHandle<app.onboarding.terms.LegalDocuments> legalDocumentsProvider;
    public ProviderHandle<timer.Ticker> tickerProvider;
    public ProviderHandle<com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelFactory> institutionalLoginViewModelFactoryProvider;
    // setup: the language chooser's and the study plan's view models
    public ProviderHandle<com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl> languageChooserViewModelProvider;
    public ProviderHandle<app.studyplan.StudyPlanViewModelImpl> studyPlanViewModelProvider;
    public ProviderHandle<offboarding.DktOffboardingViewModelFactory> dktOffboardingViewModelFactoryProvider;

    // billing
    public ProviderHandle<PlayStoreBillingClient> playStoreBillingClientProvider;
    public ProviderHandle<ProductApi> productApiProvider;
    /**
     * Typed as the ProductRepository interface; initialize builds a ProductBilling behind it.
     */
    public ProviderHandle<ProductRepository> productRepositoryProvider;
    public ProviderHandle<api.SalesApi> salesApiProvider;
    public ProviderHandle<api.NotificationApi> notificationApiProvider;
    public ProviderHandle<SubscriptionRepository> subscriptionRepositoryProvider;
    // chatbot
    public ProviderHandle<api.ChatbotApi> chatbotApiProvider;
    public ProviderHandle<repository.StandardChatbotRepository> standardChatbotRepositoryProvider;
    public ProviderHandle<repository.AiChatbotRepository> aiChatbotRepositoryProvider;
    /**
     * Typed by the conversation's ConversationCreator interface; initialize supplies a
     * ChatbotConversationFactory.
     */
    public ProviderHandle<app.chatbot.conversation.ChatbotConversation.ConversationCreator> chatbotConversationFactoryProvider;
    public ProviderHandle<app.chatbot.ChatSettings> chatSettingsProvider;
    public ProviderHandle<tts.TextToSpeechAdapter> textToSpeechAdapterProvider;

    // user: the account part of the in-process server, the user database, the device settings
    public ProviderHandle<api.UserApi> userApiProvider;
    /**
     * One Room database for the app; the user DAO comes from it and the user repository reads
     * through that DAO.
     */
    public ProviderHandle<app.user.AppDatabase> appDatabaseProvider;
    public ProviderHandle<app.user.UserDao> userDaoProvider;
    /**
     * Push token store, kept in its own private preferences file.
     */
    public ProviderHandle<push.PushTokenProvider> pushTokenProvider;

    // classroom
    public ProviderHandle<String> classroomTermsUrlProvider;
    public ProviderHandle<String> classroomPrivacyPolicyUrlProvider;

    // settings: the settings list's view model (its screen: the settings host's list)
    public ProviderHandle<app.settings.list.SettingsViewModel> settingsViewModelProvider;

    // dashboard: the learning statistics part of the in-process server and its repository
    public ProviderHandle<api.LearningResultsApi> learningResultsApiProvider;
    public ProviderHandle<results.LearningResultsRepository> learningResultsRepositoryProvider;
    // dashboard: the content part of the in-process server, the learn tab's engagement controller
    public ProviderHandle<api.ContentApi> contentApiProvider;
    public ProviderHandle<engagement.UserEngagementController> userEngagementControllerProvider;
    public ProviderHandle<com.belriria.student.feature.dashboard.learn.LearnViewModelImpl> learnViewModelProvider;
    public ProviderHandle<com.belriria.student.feature.dashboard.level_chooser.LevelChooserViewModelImpl> levelChooserViewModelProvider;
    // DASHBOARD: the debug menu copies the version to the device clipboard
    public ProviderHandle<clipboard.ClipboardManager> clipboardManagerProvider;

    public AppComponentImpl(Application application) {
        this.application = application;
        initialize();
    }

    private void initialize() {
        // core
        this.crashlyticsLoggerProvider = singleton(CrashlyticsLogger::new);
        // Like the logger above, the analytics, event bus, vibrator, resource and date-time
        // objects are each built once, on first get, and shared by everything below.
        this.analyticsProvider = singleton(Analytics::new);
        this.eventBusProvider = singleton(EventBus::new);
        // Built from the application context rather than from any Activity's.
        this.vibratorProvider = singleton(() -> new Vibrator(this.application));
        this.resourceProvider = singleton(() -> new ResourceProvider(this.application));
        this.dateTimeProvider = singleton(DateTimeProvider::new);

        // practice
        this.practiceApiProvider = singleton(() -> new api.PracticeApi(api.PracticeApi.Companion.load(), userApiProvider.get()));
        // The user repository goes in as a lambda, so this repository can be built before the user
        // repository exists. Each call of the lambda returns the shared one.
        this.expressionRepositoryProvider = singleton(() -> new expressions.ExpressionRepositoryImpl(practiceApiProvider.get(), () -> userRepositoryProvider.get()));
        // Needs the content API assigned in the dashboard section; it defers the user repository
        // as the expression repository does.
        this.contentRepositoryProvider = singleton(() -> new content.ContentRepositoryImpl(practiceApiProvider.get(), contentApiProvider.get(), () -> userRepositoryProvider.get()));
        // A LearningTimerImpl from its no-argument constructor, one for the app.
        this.learningTimerProvider = singleton(timer.LearningTimerImpl::new);
        // Not a singleton: each get builds a new pager around a new lesson search paging source,
        // so no two pagers share a source.
        this.lessonSearchPagerProvider = () -> new classroom.paging.PagerImpl<lessoncontent.Lesson>(new renmenix.LessonSearchPagingSource(practiceApiProvider.get(), () -> userRepositoryProvider.get()));
        // The flavour file is read once, on first get; a failure surfaces as an exception from
        // that get.
        this.flavorProvider = singleton(AppComponentImpl::buildFlavor);
        // the flash card sheet's view model: an audio player, the expression's favourite state and the slow replay
        this.flashCardViewModelProvider = () -> new flashcard.FlashCardViewModelImpl(crashlyticsLoggerProvider.get(), userRepositoryProvider.get(),
                audioPlayerViewModelProvider.get(), new expression.viewmodel.ExpressionViewModelImpl(crashlyticsLoggerProvider.get(),
                userRepositoryProvider.get(), expressionRepositoryProvider.get(), vibratorProvider.get()), appSettingsRepositoryProvider.get(),
                slowAudioPlaybackStrategyProvider.get(), userSettingsRepositoryProvider.get(), audioPlayerProvider.get());

        // exercises
        this.exerciseRepositoryProvider = singleton(() -> new app.exercise.repository.ExerciseRepositoryImpl(new api.ExerciseApi()));
        // A method reference to Dispatchers.getIO: each get returns Kotlin's shared IO dispatcher,
        // so no scoping is needed.
        this.coroutineContextProvider = kotlinx.coroutines.Dispatchers::getIO;
        // Unscoped: each get makes a new MediaPlayerAudioPlayer. The flash card view model's own
        // player and the one inside its audio player view model are therefore separate instances.
        this.audioPlayerProvider = () -> new audio.player.MediaPlayerAudioPlayer(this.application);
        // A new Android speech recognizer adapter on each get, on the application context.
        this.speechRecognizerAdapterProvider = () -> new speech.AndroidSpeechRecognizerAdapter(this.application);
        // One special characters provider for the app, built with no arguments.
        this.specialCharactersProvider = singleton(specialcharacters.LanguageSpecialCharactersProvider::new);
        // The push-to-talk recognizer is also new on each get; it fills the other
        // SpeechRecognizerAdapter type.
        this.pushToTalkSpeechRecognizerProvider = () -> new speechrecognizer.PushToTalkSpeechRecognizer(this.application);
        // Each slow playback strategy reads from the shared user settings repository.
        this.slowAudioPlaybackStrategyProvider = () -> new audio.player.SlowAudioPlaybackStrategyImpl(this.userSettingsRepositoryProvider.get());
        // Each audio player view model gets a fresh player from the unscoped provider above,
        // together with the shared logger, user repository and vibrator.
        this.audioPlayerViewModelProvider = () -> new audio.player.AudioPlayerViewModelImpl(this.crashlyticsLoggerProvider.get(), this.userRepositoryProvider.get(), this.audioPlayerProvider.get(), this.vibratorProvider.get());
        // Constructor references with no arguments, here and on the next line: each get returns a
        // new model factory.
        this.fillTheGapRepositoryProvider = dalsalix.FillTheGapModelFactory::new;
        this.dragAndDropModelFactoryProvider = dragdrop.DragAndDropModelFactory::new;
        // Asks the application for the input method service on each get and casts the result; a
        // null result casts to null.
        this.keyboardControllerProvider = () -> (android.view.inputmethod.InputMethodManager) this.application.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // A new dropdown notification view model, built with no arguments, on each get.
        this.dropdownNotificationViewModelProvider = notification.DropdownNotificationViewModelImpl::new;
        // Delegates on each get, so this handle and appSettingsRepositoryProvider hand out the one
        // app settings repository. The next line does the same for user settings.
        this.settingsRepositoryProvider = () -> this.appSettingsRepositoryProvider.get();
        this.exerciseSettingsProvider = () -> this.userSettingsRepositoryProvider.get();
        // the lesson's languages are the current user's
        this.sourceLanguageProvider = () -> currentUser().getSourceLanguage();
        this.targetLanguageProvider = () -> currentUser().getTargetLanguage();

        // onboarding
        this.osVersionProvider = () -> Build.VERSION.SDK_INT;
        this.systemLanguageCodeProvider = () -> Locale.getDefault().getLanguage();
        // Each of these two singletons reads its own private shared preferences file, named in the
        // call, so their keys never mix.
        this.legacyMigratorProvider = singleton(() -> new LegacyMigrator(this.application.getSharedPreferences("legacy_migration", Context.MODE_PRIVATE)));
        this.appLocaleControllerProvider = singleton(() -> new AppLocaleController(this.application.getSharedPreferences("app_locale", Context.MODE_PRIVATE)));
        // One deeplink processor for the app; each observer built by the next provider shares it.
        this.deeplinkProcessorProvider = singleton(DeeplinkProcessor::new);
        this.deeplinkActionObserverProvider = () -> new DeeplinkActionObserver(this.deeplinkProcessorProvider.get());
        // Constructor references: a new runner or requester on each get.
        this.animationRunnerProvider = AnimationRunner::new;
        this.permissionRequesterProvider = PermissionRequester::new;
        // A new scheduler on each get, each one holding the application.
        this.verifyPendingPurchaseWorkSchedulerProvider = () -> new VerifyPendingPurchaseWorkScheduler(this.application);
        // Each start logger pairs the shared logger with the shared date-time provider.
        this.appStartLoggerProvider = () -> new AppStartLogger(this.crashlyticsLoggerProvider.get(), this.dateTimeProvider.get());
        // Each device register wraps the shared user repository; the institutional login factory
        // asks for it through this handle.
        this.deviceRegisterProvider = () -> new login.DeviceRegisterImpl(this.userRepositoryProvider.get());
        // The navigator and the message handler are app-wide, so each screen that gets them talks
        // to the same instance.
        this.navigatorProvider = singleton(navigation.Navigator::new);
        this.messageHandlerProvider = singleton(navigation.MessageHandler::new);
        // Built once, with the shared event bus.
        this.thirdPartyLoginRepositoryProvider = singleton(() -> new thirdpartylogin.ThirdPartyLoginRepository(this.eventBusProvider.get()));
        this.legalDocumentsProvider = singleton(() -> new app.onboarding.terms.LegalDocuments(this.application));
        // A new SecondTicker on each get, so no two consumers share one.
        this.tickerProvider = timer.SecondTicker::new;
        // Receives the handles themselves, not instances, so the factory decides when to get each
        // one. The authenticator handle it receives is assigned a few lines below, before any get
        // can run.
        this.institutionalLoginViewModelFactoryProvider = () -> new com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginViewModelFactory(this.crashlyticsLoggerProvider, this.userRepositoryProvider, this.deviceRegisterProvider, this.subscriptionRepositoryProvider, this.tickerProvider, this.authenticatorProvider);
        // Same pattern: the offboarding factory holds the logger and user repository handles.
        this.dktOffboardingViewModelFactoryProvider = () -> new offboarding.DktOffboardingViewModelFactory(this.crashlyticsLoggerProvider, this.userRepositoryProvider);
        // sign-in: the Facebook SDK (app id and client token from the manifest) and Google's libraries run for real;
        // the DKT identity provider is the stand-in in stubs/login
        this.authenticatorProvider = singleton(() -> {
            // The Facebook SDK is set up only if nothing has set it up yet, and only when the
            // authenticator is first requested.
            if (!com.facebook.FacebookSdk.isInitialized()) com.facebook.FacebookSdk.sdkInitialize(this.application);
            // The language lambda reads the default locale on each call. The device id, model and
            // Google server client id are read once, when the authenticator is built.
            // String.valueOf turns a null ANDROID_ID into the text null.
            return new login.AuthenticatorImpl(this.userRepositoryProvider.get(), new login.DktIdentityProviderStandIn(),
                    () -> Locale.getDefault().getLanguage(),
                    String.valueOf(android.provider.Settings.Secure.getString(this.application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)),
                    Build.MODEL, new login.GoogleSignInLoginService(this.application.getString(com.belriria.student.R.string.google_server_client_id)));
        });
        // The lesson repository gets a new LessonApi over the shared practice API, plus the
        // content and sales APIs.
        this.lessonRepositoryProvider = singleton(() -> new app.lesson.content.LessonRepositoryImpl(contentApiProvider.get(), userRepositoryProvider.get(), new api.LessonApi(practiceApiProvider.get()), salesApiProvider.get()));
        // System::currentTimeMillis gives the classroom API the wall clock as a function rather
        // than a fixed time.
        this.classroomApiProvider = singleton(() -> new api.ClassroomApi(api.ClassroomApi.Companion.load(), System::currentTimeMillis));
        this.classroomRepositoryProvider = singleton(() -> new classroom.repository.ClassroomRepositoryImpl(
                this.classroomApiProvider.get(), this.userRepositoryProvider.get(), this.userApiProvider.get(), this.userDaoProvider.get()));

        // billing: the store client meets no store here; products and purchases come from the server stand-in
        this.playStoreBillingClientProvider = singleton(() -> new PlayStoreBillingClient(this.application));
        // Takes the user repository and the user API as handles. Building the user API goes
        // through SalesApi to this ProductApi, and the user repository needs the product
        // repository built from it. Getting either one here would recurse into itself.
        this.productApiProvider = singleton(() -> new ProductApi(ProductApi.Companion.load(), this.userRepositoryProvider, this.userApiProvider));
        // The PriceAdapter receives the default locale as it stands when the product repository is
        // first built; later locale changes don't reach it.
        this.productRepositoryProvider = singleton(() -> new ProductBilling(this.productApiProvider.get(), this.playStoreBillingClientProvider.get(), new PriceAdapter(java.util.Locale.getDefault()), this.eventBusProvider.get()));
        // SalesApi, ContentApi and the learning results API each load the same dashboard JSON
        // resource.
        this.salesApiProvider = singleton(() -> new api.SalesApi(this.productApiProvider.get(), api.SalesApi.Companion.load("/api/dashboard.json")));
        // Subscriptions are read through the shared SalesApi.
        this.subscriptionRepositoryProvider = singleton(() -> new SubscriptionRepositoryImpl(this.salesApiProvider.get()));
        // Notifications come from loaded API data behind one shared repository.
        this.notificationApiProvider = singleton(() -> new api.NotificationApi(api.NotificationApi.Companion.load()));
        this.notificationRepositoryProvider = singleton(() -> new NotificationRepositoryImpl(this.notificationApiProvider.get()));

        // chatbot
        this.chatbotApiProvider = singleton(api.ChatbotApi::new);
        this.standardChatbotRepositoryProvider = singleton(() -> new repository.StandardChatbotRepositoryImpl(this.chatbotApiProvider.get()));
        this.aiChatbotRepositoryProvider = singleton(() -> new repository.AiChatbotRepositoryImpl(this.chatbotApiProvider.get()));
        // Unscoped: a new conversation factory on each get, over the shared user repository,
        // resources and both chatbot repositories.
        this.chatbotConversationFactoryProvider = () -> new app.chatbot.conversation.ChatbotConversationFactory(this.userRepositoryProvider.get(), this.resourceProvider.get(), this.standardChatbotRepositoryProvider.get(), this.aiChatbotRepositoryProvider.get());
        this.chatSettingsProvider = singleton(app.chatbot.ChatSettings::new);
        // One text-to-speech adapter for the app, on the application context.
        this.textToSpeechAdapterProvider = singleton(() -> new tts.AndroidTextToSpeechAdapter(this.application));

        // user
        this.userApiProvider = singleton(() -> new api.UserApi(api.StubData.INSTANCE.load("/api/users.json", api.UserApi.UserData.class), this.classroomApiProvider.get(), this.salesApiProvider.get()));
        // The database is created once, with a converter instance that holds its own Gson.
        this.appDatabaseProvider = singleton(() -> app.user.AppDatabase.Companion.create(this.application, new app.converters.UserTypeConverters(new com.google.gson.Gson())));
        // The DAO comes from the single database and is itself kept once.
        this.userDaoProvider = singleton(() -> appDatabaseProvider.get().userDao());
        // Each settings repository has its own data store, chosen by the constant passed to
        // SettingsDataStores.create.
        this.appSettingsRepositoryProvider = singleton(() -> new settings.AppSettingsRepositoryImpl(
                settings.SettingsDataStores.create(this.application, settings.SettingsDataStores.APP_SETTINGS)));
        // User settings also reach the user API and the app settings repository.
        this.userSettingsRepositoryProvider = singleton(() -> new settings.UserSettingsRepositoryImpl(
                settings.SettingsDataStores.create(this.application, settings.SettingsDataStores.USER_SETTINGS),
                userApiProvider.get(), appSettingsRepositoryProvider.get()));
        this.pushTokenProvider = singleton(() -> new push.PushTokenProvider(
                this.application.getSharedPreferences("push_token", android.content.Context.MODE_PRIVATE)));
        // Ties together storage, the user API, both settings repositories, the push token, the
        // locale controller, the product repository and analytics. Any of these not yet built is
        // built during this first get.
        this.userRepositoryProvider = singleton(() -> new app.user.repository.UserRepositoryImpl(
                userDaoProvider.get(), userApiProvider.get(), userSettingsRepositoryProvider.get(),
                appSettingsRepositoryProvider.get(), pushTokenProvider.get(), appLocaleControllerProvider.get(),
                productRepositoryProvider.get(), analyticsProvider.get()));

        // classroom
        this.classroomTermsUrlProvider = () -> this.application.getString(R.string.classroom_terms_url);
        // Both classroom addresses are looked up from string resources on each get, so they follow
        // the app's current resources.
        this.classroomPrivacyPolicyUrlProvider = () -> this.application.getString(R.string.classroom_privacy_policy_url);

        // settings: version and build from the manifest; the addresses from the settings strings
        this.settingsViewModelProvider = () -> new app.settings.list.SettingsViewModelImpl(
                crashlyticsLoggerProvider.get(), userRepositoryProvider.get(), appSettingsRepositoryProvider.get(),
                userSettingsRepositoryProvider.get(), dateTimeProvider.get(), eventBusProvider.get(), flavorProvider.get(),
                resourceProvider.get(), new clipboard.ClipboardManager(this.application), productRepositoryProvider.get(),
                packageInfo().versionName, String.valueOf(packageInfo().versionCode), android.os.Build.VERSION.SDK_INT,
                this.application.getString(R.string.settings_survey_url), this.application.getString(R.string.settings_terms_url),
                this.application.getString(R.string.settings_privacy_policy_url),
                this.application.getString(R.string.settings_public_administration_terms_url),
                this.application.getString(R.string.settings_public_administration_privacy_policy_url));

        // dashboard
        this.learningResultsApiProvider = singleton(() -> new api.LearningResultsApi(
                api.StubData.INSTANCE.load("/api/dashboard.json", api.LearningResultsApi.ActivityData.class), java.time.LocalDate.now()));
        // An unscoped repository over the singleton API. The LocalDate.now() passed above is
        // evaluated when that API is first built and stays fixed for the app's lifetime.
        this.learningResultsRepositoryProvider = () -> new results.LearningResultsRepositoryImpl(learningResultsApiProvider.get(), userRepositoryProvider.get());
        // The content API over the dashboard resource; the content and lesson repositories read
        // it.
        this.contentApiProvider = singleton(() -> new api.ContentApi(api.ContentApi.Companion.load("/api/dashboard.json")));
        // A new engagement controller on each get, with the shared analytics and date-time
        // provider.
        this.userEngagementControllerProvider = () -> new engagement.UserEngagementControllerImpl(analyticsProvider.get(), dateTimeProvider.get());
        // Each learn view model gets a fresh engagement controller, while the repositories, timer,
        // event bus and other services it receives are the app-wide singletons.
        this.learnViewModelProvider = () -> new com.belriria.student.feature.dashboard.learn.LearnViewModelImpl(
                crashlyticsLoggerProvider.get(), userRepositoryProvider.get(), userSettingsRepositoryProvider.get(),
                contentRepositoryProvider.get(), lessonRepositoryProvider.get(), subscriptionRepositoryProvider.get(),
                flavorProvider.get(), dateTimeProvider.get(), learningTimerProvider.get(), eventBusProvider.get(),
                analyticsProvider.get(), userEngagementControllerProvider.get(), resourceProvider.get(),
                appSettingsRepositoryProvider.get(), vibratorProvider.get());
        // The level chooser view model is new on each get and sits on shared repositories.
        this.levelChooserViewModelProvider = () -> new com.belriria.student.feature.dashboard.level_chooser.LevelChooserViewModelImpl(
                crashlyticsLoggerProvider.get(), userRepositoryProvider.get(), contentRepositoryProvider.get(),
                analyticsProvider.get(), vibratorProvider.get());
        // setup
        this.languageChooserViewModelProvider = () -> new com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl(
                crashlyticsLoggerProvider.get(), userRepositoryProvider.get(), contentRepositoryProvider.get(),
                com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode.TargetLanguageMode.INSTANCE);
        // Like the language chooser above, which is always built in TargetLanguageMode, the study
        // plan view model is new on each get.
        this.studyPlanViewModelProvider = () -> new app.studyplan.StudyPlanViewModelImpl(crashlyticsLoggerProvider.get(), userRepositoryProvider.get(),
                subscriptionRepositoryProvider.get(), analyticsProvider.get(), resourceProvider.get());
        // dashboard: the day / night mode, applied at start (StudentApplication)
        this.uiModeSwitcherProvider = () -> new feature.uimode.UiModeSwitcherImpl(appSettingsRepositoryProvider.get());
        // DASHBOARD: debug menu
        this.clipboardManagerProvider = () -> new clipboard.ClipboardManager(this.application);
    }

    // dashboard: the flavour the build wrote (pom.xml's app.flavor)
    private static flavor.Flavor buildFlavor() {
        java.util.Properties properties = new java.util.Properties();
        // getResourceAsStream looks on the class path. If the file is absent it returns null,
        // Properties.load then throws NullPointerException, and the catch doesn't take it.
        try (java.io.InputStream in = AppComponentImpl.class.getResourceAsStream("/flavor/flavor.properties")) {
            properties.load(in);
        } catch (java.io.IOException e) {
            // A file that can't be read becomes an unchecked exception from the first get of the
            // flavour provider.
            throw new IllegalStateException(e);
        }
        // valueOf needs the property to spell a Flavor constant exactly. An unknown name throws
        // IllegalArgumentException, and a missing key throws NullPointerException.
        return flavor.Flavor.valueOf(properties.getProperty("flavor"));
    }

    // settings
    private android.content.pm.PackageInfo packageInfo() {
        try {
            // Flags 0 asks for the basic package info only; the settings view model reads
            // versionName and versionCode from it.
            return this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package name is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** One instance for the app's lifetime, made on first use. */
    static <T> ProviderHandle<T> singleton(ProviderHandle<T> create) {
        // DoubleCheck memoizes with double-checked locking: the first get runs create, and later
        // gets return that same object.
        javax.inject.Provider<T> once = DoubleCheck.provider(create);
        // The method reference adapts Dagger's provider back to a ProviderHandle.
        return once::get;
    }

    private com.belriria.student.model.user.User currentUser() {
        try {
            // runBlocking blocks the calling thread until getCurrentUser completes; from Java, the
            // suspend call takes the continuation as its last argument.
            return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> this.userRepositoryProvider.get().getCurrentUser(continuation));
        } catch (InterruptedException e) {
            // runBlocking throws InterruptedException when the waiting thread is interrupted; it
            // comes out here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static AppComponentImpl resolve(AppComponentImpl appComponentImpl) {
        // Returns the given component unchanged.
        return appComponentImpl;
    }

    /** The builders of the Activities' and Fragments' subcomponents, by the class they inject. */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // In a LinkedHashMap, a second put for a class replaces the first entry's value but keeps
        // its place.
        Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        // billing
        map.put(com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment.class, () -> new TrialExplainerFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.billing.store_error.StoreErrorFragment.class, () -> new StoreErrorFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment.class, () -> new ProDetailsFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.billing.shop.ShopFragment.class, () -> new ShopFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment.class, () -> new ProWelcomeFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.billing.parent.ShopActivity.class, () -> new ShopActivitySubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.billing.sales.SalesFragment.class, () -> new SalesFragmentSubcomponentImpl.Builder(this));
        // The provider yields a factory that, given the fragment, builds the subcomponent directly
        // with a new FamilyProductInfoModule and the fragment cast back to its type.
        map.put(com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new FamilyProductInfoFragmentSubcomponentImpl(this, new modules.FamilyProductInfoModule(), (com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment) fragment));
        // settings
        map.put(com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment.class, () -> new UpdateVersionFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.choice_dialog.ChoiceFragment.class, () -> new ChoiceFragmentSubcomponentImpl.Builder(this));
        // CONSENT: the consent sheet
        map.put(com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment.class, () -> new ConsentModeSettingsFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.settings.parent.SettingsActivity.class, () -> new SettingsActivitySubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment.class, () -> new SettingsFragmentSubcomponentImpl.Builder(this));
        // onboarding
        map.put(OnboardingActivity.class, () -> new OnboardingActivitySubcomponentBuilder(this));
        map.put(com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment.class, () -> new ThirdPartyLoginFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment.class, () -> new TermsAndConditionsFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment.class, () -> new OnboardingItemContainerFragmentSubcomponentBuilder(this));

        // chatbot
        map.put(com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment.class, () -> new ChatbotFragmentSubcomponentBuilder(this));
        // practice
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment.class, () -> new SoltaTixFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment.class, () -> new ConversationSpeedFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment.class, () -> new ExpressionItemFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment.class, () -> new FlashCardsPagerFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment.class, () -> new ExpressionListFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.practice.PracticeFragment.class, () -> new PracticeFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment.class, () -> new PracticeLessonsFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment.class, () -> new SearchLessonsFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment.class, () -> new PracticeExpressionsFragmentSubcomponentBuilder(this));
        // FlashCardBottomSheetFragment is put once, straight to the provider switch, with no
        // builder entry before it.
        map.put(com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment.class, new ControllerProviderSwitch(this, 2));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment.class, () -> new DrariRiaFragmentSubcomponentBuilder(this));
        // classroom
        map.put(com.belriria.student.feature.classroom.parent.ClassroomActivity.class, () -> new ClassroomActivitySubcomponentBuilder(this));
        map.put(com.belriria.student.feature.classroom.assignments.AssignmentsFragment.class, () -> new AssignmentsFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.classroom.menu.ClassroomMenuFragment.class, () -> new ClassroomMenuFragmentSubcomponentBuilder(this));
        map.put(com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment.class, () -> new ClassroomMenuLeaveFragmentSubcomponentBuilder(this));
        // onboarding: the institutional login screen and the DKT offboarding
        map.put(com.belriria.student.feature.institutional_user.InstitutionalUserActivity.class, () -> new InstitutionalUserActivitySubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.institutional_user.institutional_login.InstitutionalLoginFragment.class, () -> new InstitutionalLoginFragmentSubcomponentImpl.Builder(this));
        map.put(offboarding.DktOffboardingFragment.class, () -> new DktOffboardingFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment.class, () -> new ClassroomClassListFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.classroom.join.ClassroomJoinFragment.class, () -> new ClassroomJoinFragmentSubcomponentImpl.Builder(this));
        // dashboard: the home screen and its learn tab
        map.put(com.belriria.student.feature.dashboard.DashboardActivity.class, () -> new DashboardActivitySubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.learn.LearnFragment.class, () -> new LearnFragmentSubcomponentImpl.Builder(this));
        map.put(profile.ProfileFragment.class, () -> new ProfileFragmentSubcomponentImpl.Builder(this));
        // DASHBOARD: the debug menu and its lessons list
        map.put(com.belriria.student.feature.debug.home.JalreVikFragment.class, () -> new JalreVikFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.debug.lessons.DebugLessonsFragment.class, () -> new DebugLessonsFragmentSubcomponentImpl.Builder(this));
        // mapper: the present subcomponents' builders come from the provider switch's slots
        map.put(OnboardingActivity.class, new CoreProviderSwitch(this, 0));
        // For classes already mapped above, such as TrialExplainerFragment here, the switch
        // replaces the builder.
        map.put(com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment.class, new CoreProviderSwitch(this, 1));
        map.put(com.belriria.student.feature.billing.store_error.StoreErrorFragment.class, new CoreProviderSwitch(this, 2));
        map.put(com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment.class, new CoreProviderSwitch(this, 3));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment.class, new CoreProviderSwitch(this, 6));
        map.put(com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment.class, new ControllerProviderSwitch(this, 0));
        map.put(com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment.class, new ControllerProviderSwitch(this, 1));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment.class, new ControllerProviderSwitch(this, 3));
        map.put(com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment.class, new ControllerProviderSwitch(this, 4));
        map.put(com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment.class, new ControllerProviderSwitch(this, 5));
        map.put(com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment.class, new ControllerProviderSwitch(this, 6));
        // The practice, practice lessons and practice expressions fragments lose their builders
        // here; SearchLessonsFragment keeps its builder.
        map.put(com.belriria.student.feature.dashboard.practice.PracticeFragment.class, new ManagerProviderSwitch(this, 0));
        map.put(com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment.class, new ManagerProviderSwitch(this, 1));
        map.put(com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment.class, new ManagerProviderSwitch(this, 2));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment.class, new ManagerProviderSwitch(this, 3));
        map.put(com.belriria.student.feature.classroom.parent.ClassroomActivity.class, new ManagerProviderSwitch(this, 4));
        map.put(com.belriria.student.feature.classroom.assignments.AssignmentsFragment.class, new ManagerProviderSwitch(this, 6));
        // The classroom menu and leave screens' switches replace their builders; the class list
        // and join fragments keep theirs.
        map.put(com.belriria.student.feature.classroom.menu.ClassroomMenuFragment.class, new RepositoryProviderSwitch(this, 6));
        map.put(com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment.class, new ServiceProviderSwitch(this, 6));
        // OddOneOutFragment appears only here, so this switch is its sole entry.
        map.put(com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment.class, new ServiceProviderSwitch(this, 0));
        // FillTheGapFragment is mapped only to its builder.
        map.put(com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment.class, () -> new FillTheGapFragmentSubcomponentBuilder(this));
        // exercises: the lesson screen
        map.put(com.belriria.student.feature.dashboard.learning.lesson.LessonActivity.class, () -> new LessonActivitySubcomponentImpl.Builder(this));
        // exercise input: the match-the-pairs screen
        map.put(com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment.class, () -> new MatchThePairsFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment.class, () -> new LessonItemContainerFragmentSubcomponentImpl.Builder(this));
        // lesson: the exercise screens of drag and drop, picture finder and video answer
        map.put(com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment.class, () -> new DragAndDropFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.learning.exercise.picture_finder.PictureFinderFragment.class, () -> new PictureFinderFragmentSubcomponentImpl.Builder(this));
        map.put(com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.YoutubeChooserFragment.class, () -> new YoutubeChooserFragmentSubcomponentImpl.Builder(this));
        // exercises: the exercise screens of the lesson container
        map.put(com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new SingleChoiceFragmentSubcomponentImpl(this));
        map.put(com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.WordPuzzleFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new WordPuzzleFragmentSubcomponentImpl(this));
        map.put(com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new BlanksFragmentSubcomponentImpl(this));
        map.put(com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new PronunciationFragmentSubcomponentImpl(this));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new LessonContentFragmentSubcomponentImpl(this));
        map.put(com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment.class, () -> (AndroidInjector.Factory<android.content.ComponentCallbacks>) fragment -> new UserProgressSummaryFragmentSubcomponentImpl(this));
        return map;
    }

    public DispatchingAndroidInjector<Object> androidInjector() {
        // Builds a new map on each call. The class-keyed map is the only source of factories,
        // because the string-keyed map passed to Dagger is empty.
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }
}
