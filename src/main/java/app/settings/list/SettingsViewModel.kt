package app.settings.list

import app.settings.items.ItemModel
import app.settings.items.ListItem
import base.BaseViewModel
import com.belriria.student.feature.choice_dialog.ChoiceType
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** The settings list: its rows, a loading flag, and what a tap or a switch does. */
interface SettingsViewModel : BaseViewModel, UiEventSource<SettingsAction> {
    val isLoading: StateFlow<Boolean>
    val items: StateFlow<List<ListItem>>

    fun onItemClicked(item: ListItem)
    fun onBackClicked()
    fun onCopyUserIdClicked()
    fun onItemSwitchStateChanged(settingsListItem: ItemModel, enabled: Boolean)
}

/** What the settings list asks its screen to do. */
sealed class SettingsAction {
    data object OpenNotifications : SettingsAction()
    data object OpenPersonalData : SettingsAction()
    data object OpenDeveloperSettings : SettingsAction()
    data object OpenLicenses : SettingsAction()
    data object OpenHelp : SettingsAction()
    data object OpenContact : SettingsAction()
    data object OpenSubscriptionManagement : SettingsAction()
    data object ShowCopiedToast : SettingsAction()
    data class ShowChoiceDialog(val choiceType: ChoiceType) : SettingsAction()
    data class OpenUrl(val url: String) : SettingsAction()
}
