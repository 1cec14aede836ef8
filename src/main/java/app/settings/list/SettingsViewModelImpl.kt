/*
 * Backs the settings screen by combining the current user with three switch states into an ordered
 * list of rows. It also turns row taps, switch toggles, and copy or back presses into actions,
 * view events or repository writes. Switch writes go to the settings repositories, whose flows
 * feed back into the combined list, so the UI sees a new switch state only through that rebuild.
 * Navigation leaves through the actions channel. A restore-purchases tap raises the loading flag,
 * and only a purchase event from the event bus lowers it. No row appears until the user flow emits
 * a user with a source language code.
 */
package app.settings.list

import android.os.Build
import androidx.lifecycle.viewModelScope
import action.ActionChannel
import action.ActionChannelFactory
import settings.AppSettingsRepository
import app.auth.LoginProviders
import base.BaseViewModelImpl
import app.base.ViewEvent
import clipboard.ClipboardManager
import flavor.Flavor
import crashlytics.CrashlyticsLogger
import datetime.DateTimeProvider
import eventbus.AppEvent
import app.providers.EventBus
import resources.ResourceProvider
import app.settings.items.HeaderItem
import app.settings.items.ItemModel
import app.settings.items.ListItem
import app.settings.items.ListItemGroup
import app.settings.items.SectionHeader
import app.settings.items.SettingsCategory
import app.settings.items.SettingsSection
import app.settings.items.UserInfoItem
import app.user.repository.UserRepository
import settings.ChatbotMessageType
import settings.UserSettingsRepository
import billing.ProductRepository
import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The URLs, version strings and OS level arrive as plain constructor values. Row visibility and
 * link choices below depend on these, and osVersion is compared against Build.VERSION_CODES
 * levels.
 */
class SettingsViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val eventBus: EventBus,
    private val flavor: Flavor,
    private val resourceProvider: ResourceProvider,
    private val clipboardManager: ClipboardManager,
    private val productRepository: ProductRepository,
    private val appVersion: String,
    private val buildNumber: String,
    private val osVersion: Int,
    private val surveyUrl: String,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String,
    private val publicAdministrationTaCUrl: String,
    private val publicAdministrationPPUrl: String
) : SettingsViewModel, BaseViewModelImpl(
    crashlytics = crashlytics, userRepository = userRepository,
) {

    /**
     * Holds false until the repository flow emits, so combine below can build the list without
     * waiting on this setting. The start policy comes from the base class.
     */
    private val isSilentModeEnabled = appSettingsRepository.silentModeFlow.stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = false
    )

    /**
     * Unlike the other two switches, this starts eagerly and defaults to true, both in the observe
     * call and in stateIn, so the row shows as on before the stored value arrives.
     */
    private val isSlowAudioPlaybackEnabled = userSettingsRepository.observe(ChatbotMessageType.SLOW_AUDIO_PLAYBACK, true)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = true,
        )

    /**
     * Follows the silent mode pattern: false until the stored value is read.
     */
    private val isHapticFeedbackEnabled = appSettingsRepository.hapticFeedbackFlow.stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = false
    )

    override val actions: ActionChannel<SettingsAction> = ActionChannelFactory.create(this)

    /**
     * Only a restore-purchases tap sets this to true, and only the purchase event handler in init
     * sets it back to false.
     */
    private val _isLoading = MutableStateFlow(false)

    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Rebuilt on every emission of any of the four sources. The three switch flows already hold
     * values, so the first list is built when the user flow first passes its filter; until then
     * the value is the empty list. For example, toggling silent mode re-runs the whole builder
     * with the same user and yields a new list in which only the SilentMode row differs.
     */
    override val items: StateFlow<List<ListItem>> = combine(
        userRepository.observeUserById(100).filterNotNull().filter { it.sourceLanguage?.code != null },
        isSilentModeEnabled,
        isSlowAudioPlaybackEnabled,
        isHapticFeedbackEnabled
    ) { user, isSilentModeEnabled, isSlowAudioPlaybackEnabled, isHapticFeedbackEnabled ->
        mutableListOf<ListItem>().apply {
            // Login
            if (!user.isDktMember) {
                add(HeaderItem(R.string.settings_login_header, true))
                // The !! cannot fail here, because the user flow above only passes users whose
                // source language code is non-null.
                add(ListItemGroup(LoginProviders.buildLoginProviders(user.sourceLanguage!!.code, user)))
            }

            add(HeaderItem(R.string.settings_list_header, user.isDktMember))
            // Silent mode
            add(ItemModel.SilentMode(isSilentModeEnabled))
            add(SectionHeader(SettingsSection.MENU))

            // Slow audio playback
            add(ItemModel.SlowAudioPlayback(isSlowAudioPlaybackEnabled, SettingsCategory.SETTINGS))
            add(SectionHeader(SettingsSection.MENU))

            // Haptic feedback
            add(ItemModel.HapticFeedback(isHapticFeedbackEnabled))

            // The notifications row appears only from API level 29 (Q) upward.
            if (osVersion >= Build.VERSION_CODES.Q) {
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.Notifications)
            }
            if (!user.isPublicAdministrationMember) {
                add(HeaderItem(R.string.settings_personal_data_header, false))
                add(ItemModel.PersonalData)
            }

            // This condition and the one before SurveyLink are the same, but split so that a
            // public administration member's legal header and link fall between them. For any
            // other non-DKT user, the survey header is followed directly by the survey link.
            if (!user.isDktMember && !user.isPublicAdministrationMember) {
                add(HeaderItem(R.string.settings_survey_header, false))
            }

            if (user.isPublicAdministrationMember) {
                add(HeaderItem(R.string.settings_legal_header, false))
                add(ItemModel.PublicAdministrationLink)
            }

            if (!user.isDktMember && !user.isPublicAdministrationMember) {
                add(ItemModel.SurveyLink)

                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.Help)

                // Contact
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.Contact)

                add(HeaderItem(R.string.settings_legal_header, false))
                add(ItemModel.Impressum)
            }

            // True for every user except one who is a DKT member and not a public administration
            // member. A plain user gets these rows after Impressum, a public administration member
            // gets them after its link, and a DKT-only member skips both.
            if (user.isPublicAdministrationMember || !user.isDktMember) {
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.TermsAndConditions)

                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.PrivacyPolicy)
            }

            add(HeaderItem(R.string.settings_other_header, false))
            add(ItemModel.Licenses)

            // Reads the flag once per rebuild and suspends until it emits. A change of the flag
            // alone does not rebuild the list; it only shows up on the next emission of the four
            // combined sources.
            val hasProduct = userRepository.observeFlag().first()
            if (hasProduct) {
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.RestorePurchases)
            }

            // Subscription management (DKT user doesn't have subscription management)
            if (!user.isDktMember) {
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.SubscriptionManagement)
            }

            // Clear cache
            add(SectionHeader(SettingsSection.MENU))
            add(ItemModel.ClearCache)

            // Logout
            if (!user.isNeptunMember && !user.isPublicAdministrationMember) {
                // Hidden for Neptun and public administration members; unlike the login,
                // subscription and delete rows, DKT membership plays no part here.
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.Logout)
            }

            // Delete account
            if (!user.isDktMember) {
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.DeleteAccount)
            }

            // Developer settings (only on Stage)
            if (flavor == Flavor.STAGE) {
                // Added only in the STAGE flavor.
                add(SectionHeader(SettingsSection.MENU))
                add(ItemModel.DeveloperSettings)
            }

            // Always the last row. The timestamp is taken when this list is built, not when it is
            // shown.
            add(
                UserInfoItem(
                    user.invitationCode,
                    user.subscriptionState.payment.proStatusText,
                    appVersion,
                    buildNumber,
                    resourceProvider.getString(user.getUserSupportEmailRes()),
                    dateTimeProvider.now()
                )
            )
        }.toList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * This subscription is the only place isLoading returns to false. The restore branch in
     * onItemClicked sets it to true, and its collect does not clear it.
     */
    init {
        // Stop the loading indicator once the bus reports the purchase event
        viewModelScope.launch {
            eventBus.subscribe(AppEvent.PurchaseEvent::class) {
                _isLoading.value = false
            }
        }
    }

    /**
     * Parameterless rows are matched by equality. Headers, group rows and the switch rows, which
     * are built with state, fall through to the empty branch; switches are handled by
     * onItemSwitchStateChanged instead.
     */
    override fun onItemClicked(item: ListItem) {
        when (item) {
            ItemModel.Notifications -> actions.send(SettingsAction.OpenNotifications)
            ItemModel.PersonalData -> actions.send(SettingsAction.OpenPersonalData)
            ItemModel.DeveloperSettings -> actions.send(SettingsAction.OpenDeveloperSettings)
            ItemModel.Licenses -> actions.send(SettingsAction.OpenLicenses)
            ItemModel.Logout -> actions.send(SettingsAction.ShowChoiceDialog(ChoiceType.Logout))
            // Fetches the current user first so the delete dialog can be told whether the user is
            // pro.
            ItemModel.DeleteAccount -> viewModelScope.launch {
                val user = userRepository.getCurrentUser()
                actions.send(SettingsAction.ShowChoiceDialog(ChoiceType.DeleteUser(user.isPro)))
            }
            ItemModel.RestorePurchases -> viewModelScope.launch {
                // Raised before the restore flow is collected. collect runs that flow to
                // completion and discards its values.
                _isLoading.value = true
                productRepository.restorePurchases().collect()
            }
            ItemModel.ClearCache -> actions.send(SettingsAction.ShowChoiceDialog(ChoiceType.ClearCache))
            ItemModel.Help -> actions.send(SettingsAction.OpenHelp)
            ItemModel.Contact -> actions.send(SettingsAction.OpenContact)
            // The URL depends on the user's terms type, fetched at tap time: B2C gets
            // termsAndConditionsUrl, and PUBLIC_ADMINISTRATION gets publicAdministrationTaCUrl.
            // Because the when yields the URL, it must cover every value of the type.
            ItemModel.TermsAndConditions -> viewModelScope.launch {
                actions.send(
                    SettingsAction.OpenUrl(
                        url = userRepository.getCurrentUser().let { user ->
                            when (user.termsAndConditionsType) {
                                TermsAndConditionsType.B2C -> termsAndConditionsUrl
                                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationTaCUrl
                            }
                        }
                    )
                )
            }
            // Same choice as for terms, using the privacy policy pair of URLs.
            ItemModel.PrivacyPolicy -> viewModelScope.launch {
                actions.send(
                    SettingsAction.OpenUrl(
                        url = userRepository.getCurrentUser().let { user ->
                            when (user.termsAndConditionsType) {
                                TermsAndConditionsType.B2C -> privacyPolicyUrl
                                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationPPUrl
                            }
                        }
                    )
                )
            }
            // Unlike the terms and privacy links, the Impressum and public administration URLs
            // come from string resources, not from the constructor.
            ItemModel.Impressum -> actions.send(SettingsAction.OpenUrl(resourceProvider.getString(R.string.belriria_impressum_website)))
            ItemModel.SurveyLink -> actions.send(SettingsAction.OpenUrl(surveyUrl))
            ItemModel.PublicAdministrationLink -> actions.send(SettingsAction.OpenUrl(resourceProvider.getString(R.string.public_administration_learn_more_url)))
            ItemModel.SubscriptionManagement -> actions.send(SettingsAction.OpenSubscriptionManagement)
            else -> {}
        }
    }

    /**
     * Back goes through the base class's view events, not through the actions channel.
     */
    override fun onBackClicked() {
        viewEvents().send(ViewEvent.Back())
    }

    override fun onCopyUserIdClicked() {
        // Copies the current user's invitation code, with an empty clip tag, after fetching the
        // user inside the coroutine.
        viewModelScope.launch {
            clipboardManager.copyToClipboard(
                tag = "",
                text = userRepository.getCurrentUser().invitationCode,
            )
            // The screen's own toast is sent only below API level 33 (TIRAMISU), since from
            // Android 13 the system shows its own clipboard confirmation.
            if (osVersion < Build.VERSION_CODES.TIRAMISU) {
                actions.send(SettingsAction.ShowCopiedToast)
            }
        }
    }

    /**
     * Only the repositories are written here. The row changes when the matching flow above
     * re-emits and items rebuilds. Any item other than the three switch rows throws inside the
     * coroutine.
     */
    override fun onItemSwitchStateChanged(settingsListItem: ItemModel, enabled: Boolean) {
        viewModelScope.launch {
            // Silent mode and haptic feedback are stored in app settings. Slow audio playback goes
            // to user settings through an update flow that is collected here.
            when (settingsListItem) {
                is ItemModel.SilentMode -> appSettingsRepository.setSilentModeEnabled(enabled)
                is ItemModel.HapticFeedback -> appSettingsRepository.setHapticFeedbackEnabled(enabled)
                is ItemModel.SlowAudioPlayback -> withErrorHandling(
                    userSettingsRepository.updateSettings(
                        mapOf(ChatbotMessageType.SLOW_AUDIO_PLAYBACK to enabled)
                    )
                ) { scope -> scope.onError { _: Throwable ->
                    // Retries once with the same switch state; a failure of that attempt is ignored
                    userSettingsRepository.updateSettings(mapOf(ChatbotMessageType.SLOW_AUDIO_PLAYBACK to enabled)).catch { }.collect()
                }}.collect()
                else -> throw IllegalArgumentException("Setting item ${settingsListItem::class} has no switch")
            }
        }
    }
}
