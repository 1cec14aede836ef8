/*
 * Checks the settings list seen after signing in through the launcher with signInWithDkt: it takes
 * a SettingsViewModel from the test graph, waits until its rows arrive, then checks the header row
 * and that some kinds of rows are absent.
 */
package settings.screens

import app.settings.items.HeaderItem
import app.settings.items.ItemModel
import app.settings.items.ListItem
import app.settings.items.ListItemGroup
import app.settings.list.SettingsViewModel
import billing.screens.ScreenHost
import com.belriria.student.R
import dashboardtests.signInFromLauncher
import dashboardtests.signInWithDkt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsListTest {

    /**
     * Reads items only after ScreenHost.until has seen the list non-empty, so the assertions never
     * run against a list that has not loaded yet.
     */
    private fun SettingsViewModel.rows(): List<ListItem> {
        ScreenHost.until { items.value.isNotEmpty() }
        return items.value
    }

    // A school account's list has no sign-in rows, account deletion or subscription management.
    @Test
    fun aSchoolAccountHasNoSignInRowsNorAccountDeletion() {
        signInFromLauncher { signInWithDkt() }
        val rows = ScreenHost.graph.settingsViewModelProvider.get().rows()
        assertEquals(HeaderItem(R.string.settings_list_header, true), rows[0])
        // Checks by type, so any ListItemGroup at all fails the test.
        assertFalse(rows.any { it is ListItemGroup })
        assertFalse(ItemModel.DeleteAccount in rows || ItemModel.SubscriptionManagement in rows)
    }
}
