package settings.consent

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentModeSettingsTest {

    /** Signs in a user who gave the marketing consent and refused the analytical one, and opens the sheet. */
    private fun openSheet(): RecyclerView {
        val users = ScreenHost.signIn()
        runBlocking { users.updateConsent(marketing = true, analytical = false).collect() }
        val sheet = ScreenHost.show(ConsentModeSettingsFragment())
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.consent_mode_list)
        ScreenHost.until { list.childCount == 2 }
        return list
    }

    private fun RecyclerView.row(position: Int): Pair<String, CheckBox> = getChildAt(position).let {
        it.findViewById<TextView>(R.id.titled_checkbox_title).text.toString() to it.findViewById(R.id.titled_checkbox_box)
    }

    // J84: the sheet lists the user's consents from its view model; a toggle is saved for the user.
    @Test
    fun theSheetListsTheConsentsAndATogglesSavesIt() {
        val list = openSheet()
        val (marketingTitle, marketing) = list.row(0)
        val (analyticalTitle, analytical) = list.row(1)
        assertEquals(list.context.getString(R.string.terms_marketing_consent), marketingTitle)
        assertEquals(list.context.getString(R.string.terms_analytics_consent), analyticalTitle)
        assertTrue(marketing.isChecked)
        assertFalse(analytical.isChecked)

        analytical.performClick()
        val users = ScreenHost.graph.userRepositoryProvider.get()
        ScreenHost.until { runBlocking { users.getCurrentUser() }.isAnalyticalConsentAccepted }
        assertTrue(runBlocking { users.getCurrentUser() }.isMarketingConsentAccepted)
    }

    // When the server refuses the change, the row shows the stored answer again.
    @Test
    fun aRefusedChangeShowsTheStoredAnswerAgain() {
        val list = openSheet()
        val users = ScreenHost.graph.userRepositoryProvider.get()
        ScreenHost.graph.userApiProvider.get().logout(runBlocking { users.getCurrentUser() }.token!!)
        val marketing = list.row(0).second
        marketing.performClick()
        assertFalse(marketing.isChecked)
        ScreenHost.until { list.row(0).second.isChecked }
        assertTrue(runBlocking { users.getCurrentUser() }.isMarketingConsentAccepted)
    }
}
