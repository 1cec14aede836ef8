package app.settings.items

import androidx.annotation.StringRes
import authstatus.AuthProviderStatus

/** A row of the settings list. */
sealed interface ListItem

/** A section title; [isFirst] on the list's first header. */
data class HeaderItem(@StringRes val title: Int, val isFirst: Boolean) : ListItem

/** The sign-in providers the user can still link, as one row. */
data class ListItemGroup(val providers: ArrayList<AuthProviderStatus>) : ListItem

/** A divider between two rows of a section. */
data class SectionHeader(val section: SettingsSection) : ListItem

enum class SettingsSection { MENU }

enum class SettingsCategory { SETTINGS }

/** The footer: the user's id, pro status, the app's version and build, the support address and when it was made. */
data class UserInfoItem(
    val invitationCode: String,
    val proStatusText: String?,
    val appVersion: String,
    val buildNumber: String,
    val supportEmail: String,
    val createdAt: Long
) : ListItem

/** The rows the user taps or switches. */
sealed class ItemModel : ListItem {
    data class SilentMode(val isEnabled: Boolean) : ItemModel()
    data class SlowAudioPlayback(val isEnabled: Boolean, val category: SettingsCategory) : ItemModel()
    data class HapticFeedback(val isEnabled: Boolean) : ItemModel()
    data object Notifications : ItemModel()
    data object PersonalData : ItemModel()
    data object PublicAdministrationLink : ItemModel()
    data object SurveyLink : ItemModel()
    data object Help : ItemModel()
    data object Contact : ItemModel()
    data object Impressum : ItemModel()
    data object TermsAndConditions : ItemModel()
    data object PrivacyPolicy : ItemModel()
    data object Licenses : ItemModel()
    data object RestorePurchases : ItemModel()
    data object SubscriptionManagement : ItemModel()
    data object ClearCache : ItemModel()
    data object Logout : ItemModel()
    data object DeleteAccount : ItemModel()
    data object DeveloperSettings : ItemModel()
}
