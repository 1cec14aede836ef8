package settings.screens

import android.content.ClipboardManager
import android.content.Context
import app.settings.items.HeaderItem
import app.settings.items.ItemModel
import app.settings.items.ListItem
import app.settings.items.ListItemGroup
import app.settings.items.UserInfoItem
import app.settings.list.SettingsAction
import app.settings.list.SettingsViewModel
import auth.AuthProvider
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.feature.choice_dialog.ChoiceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.ChatbotMessageType

@RunWith(RobolectricTestRunner::class)
class SettingsListTest {

    private fun signedIn(idToken: String, provider: AuthenticationProvider = AuthenticationProvider.GOOGLE): SettingsViewModel {
        runBlocking {
            ScreenHost.graph.userRepositoryProvider.get()
                .signUpWithProvider(false, "", idToken, provider, "android-1", "hu", false, false, false, false, null).first()
        }
        return ScreenHost.graph.settingsViewModelProvider.get()
    }

    private fun SettingsViewModel.rows(): List<ListItem> {
        ScreenHost.until { items.value.isNotEmpty() }
        return items.value
    }

    // J81: the list is built for the user; a tap asks for the choice dialog; the user id is copied.
    @Test
    fun theListShowsTheUsersRowsAndATapOpensTheChoice() {
        val vm = signedIn("google-id-token-anna")
        val rows = vm.rows()
        assertEquals(HeaderItem(R.string.settings_login_header, true), rows[0])
        // Hungarian: Facebook, then the school account; Google is linked already.
        assertEquals(listOf(AuthProvider.FACEBOOK, AuthProvider.DKT), (rows[1] as ListItemGroup).providers.map { it.provider })
        assertTrue(ItemModel.Logout in rows && ItemModel.DeleteAccount in rows)
        assertFalse(ItemModel.RestorePurchases in rows)
        assertEquals("INV000001", (rows.last() as UserInfoItem).invitationCode)

        vm.onItemClicked(ItemModel.Logout)
        assertEquals(listOf(SettingsAction.ShowChoiceDialog(ChoiceType.Logout)), ScreenHost.take(vm.actions, 1))
        vm.onItemClicked(ItemModel.DeleteAccount)
        assertEquals(listOf(SettingsAction.ShowChoiceDialog(ChoiceType.DeleteUser(false))), ScreenHost.take(vm.actions, 1))

        vm.onCopyUserIdClicked()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        ScreenHost.until { clipboard.primaryClip != null }
        assertEquals("INV000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aSchoolAccountHasNoSignInRowsNorAccountDeletion() {
        val rows = signedIn("dkt-access-token-bence", AuthenticationProvider.DKT).rows()
        assertEquals(HeaderItem(R.string.settings_list_header, true), rows[0])
        assertFalse(rows.any { it is ListItemGroup })
        assertFalse(ItemModel.DeleteAccount in rows || ItemModel.SubscriptionManagement in rows)
    }

    // J82: the switches change the device's settings and the user's settings.
    @Test
    fun switchesChangeTheirSettings() {
        val vm = signedIn("google-id-token-anna")
        vm.rows()
        vm.onItemSwitchStateChanged(ItemModel.SilentMode(false), true)
        ScreenHost.until { ItemModel.SilentMode(true) in vm.items.value }
        vm.onItemSwitchStateChanged(ItemModel.HapticFeedback(true), false)
        ScreenHost.until { ItemModel.HapticFeedback(false) in vm.items.value }
        assertTrue(runBlocking { ScreenHost.graph.appSettingsRepositoryProvider.get().silentModeFlow.first() })

        vm.onItemSwitchStateChanged(ItemModel.SlowAudioPlayback(true, app.settings.items.SettingsCategory.SETTINGS), false)
        val userSettings = ScreenHost.graph.userSettingsRepositoryProvider.get()
        ScreenHost.until { runBlocking { !userSettings.observe(ChatbotMessageType.SLOW_AUDIO_PLAYBACK, true).first() } }
    }
}
