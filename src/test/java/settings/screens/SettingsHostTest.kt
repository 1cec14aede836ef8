package settings.screens

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import auth.AuthProvider
import authstatus.AuthProviderStatus
import billing.screens.ScreenHost
import dashboardtests.answerGoogleSignIn
import dashboardtests.answerSignIn
import com.belriria.student.R
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.StudentApplication
import com.android.billingclient.api.Purchase
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import flavor.Flavor
import providers.ProviderHandle
import purchase.PurchaseRequest
import settings.ChatbotMessageType
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import launcher.LessonLauncher
import login.GoogleSignInLoginService
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsHostTest {

    /** The settings of the Google user [idToken] of the server stand-in (stubs/api/users.json; Anna by default). */
    private fun open(idToken: String = "google-id-token-anna"): SettingsActivity {
        ScreenHost.signIn(idToken)
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /** Scrolls the list to the row whose text starts with [title] and taps it. */
    private fun SettingsActivity.tapRow(title: String) {
        val list = findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { (list.adapter?.itemCount ?: 0) > 4 }
        ScreenHost.until {
            list.descendants.filterIsInstance<TextView>().firstOrNull { it.text.startsWith(title) && it.isClickable }?.let { it.performClick(); true } ?: list.scrollBy(0, 100).let { false }
        }
    }

    /** The texts of the list's rows from its top to its footer (the user info), the list scrolled back to its top. */
    private fun SettingsActivity.rowTexts(): List<String> {
        val list = findViewById<RecyclerView>(R.id.settings_list)
        val texts = linkedSetOf<String>()
        ScreenHost.until {
            list.descendants.filterIsInstance<TextView>().forEach { texts += it.text.toString() }
            texts.any { it.startsWith("INV") } || list.scrollBy(0, 100).let { false }
        }
        list.scrollToPosition(0)
        return texts.toList()
    }

    /** The footer's lines: the invitation code, the pro status (when there is one), the version and the support address. */
    private fun List<String>.footer(): List<String> = first { it.startsWith("INV") }.lines()

    /** The screens and sheets the settings graph shows. */
    private fun SettingsActivity.shown() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments

    private inline fun <reified F : Fragment> SettingsActivity.awaitShown(): F {
        ScreenHost.until { shown().any { it is F && it.view != null } }
        return shown().filterIsInstance<F>().single()
    }

    /** The choice sheet's Yes and No (primary, secondary) once it shows. */
    private fun SettingsActivity.choiceButtons(): List<Button> =
        (awaitShown<ChoiceFragment>().requireView() as ViewGroup).descendants.filterIsInstance<Button>().toList()

    private fun SettingsActivity.nextStarted(): Intent {
        ScreenHost.until { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun SettingsActivity.nextForResult() = shadowOf(this).let { shadow ->
        ScreenHost.until { shadow.peekNextStartedActivityForResult() != null }
        shadow.nextStartedActivityForResult.also { shadow.nextStartedActivity } // the same start, off the list of all starts
    }

    // The settings host under its Dagger subcomponent shows the list's rows for the user; the overlay follows
    // isLoading; Facebook and Google taps start the providers' sign-in; a sign-in that brings another user restarts the app;
    // close finishes the screen.
    @Test
    fun theSettingsHostCarriesOutItsViewModelsActions() {
        val activity = open()
        val vm = activity.viewModel
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { list.childCount > 4 }
        // Anna (Hungarian) signed in with Google: Facebook and the school account are left to link.
        assertEquals(listOf("Sign-in", "Continue with Facebook", "Log in with your school account", "Settings"),
            list.descendants.filterIsInstance<TextView>().map { it.text.toString() }.take(4).toList())
        val overlay = activity.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<ProgressBar>().single()
        assertFalse(overlay.isVisible)
        vm.showLoading()
        ScreenHost.until { overlay.isVisible }

        list.descendants.filterIsInstance<Button>().first { it.text == "Continue with Facebook" }.performClick()
        val facebook = activity.nextForResult()
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component?.className)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "AnalyticsEventExit(source=SETTINGS, provider=FACEBOOK)" })
        // The cancelled sign-in comes back through the activity's result: the login ends and the overlay goes.
        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        ScreenHost.until { !overlay.isVisible }

        vm.onAuthButtonClicked(AuthProviderStatus(AuthProvider.GOOGLE, true))
        ScreenHost.until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(GoogleSignInLoginService.REQUEST_CODE, shadowOf(activity).peekNextStartedActivityForResult().requestCode)

        activity.answerSignIn { Activity.RESULT_OK to answerGoogleSignIn("google-id-token-emese") }
        ScreenHost.until { shadowOf(activity).peekNextStartedActivity() != null }
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LAUNCHER_ACTIVITY, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        vm.close()
        ScreenHost.until { activity.isFinishing }
    }

    @Test
    fun theSchoolAccountOpensTheInstitutionalLogin() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { list.descendants.any { it is Button && it.text == "Log in with your school account" } }
        list.descendants.filterIsInstance<Button>().first { it.text == "Log in with your school account" }.performClick()
        ScreenHost.until { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.INSTITUTIONAL_USER_ACTIVITY, started.component?.className)
        assertEquals(InstitutionalUserActivityMode.B2cToDktLogin(DktLoginRequirement.NEED_TO_LOGIN, false),
            started.getParcelableExtra<InstitutionalUserActivityMode>(LessonLauncher.EXTRA_MODE))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "DktLoginClicked" })
    }

    // Under the STAGE flavour the list's developer row opens the debug menu over the list; back returns to it.
    @Test
    fun theDeveloperRowOpensTheDebugMenu() {
        (RuntimeEnvironment.getApplication() as StudentApplication).appComponent.flavorProvider = ProviderHandle { Flavor.STAGE }
        val activity = open()
        activity.tapRow("Developer settings")
        activity.awaitShown<JalreVikFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitShown<SettingsFragment>()
        assertFalse(activity.isFinishing)
    }

    // The list's logout row asks in the choice sheet; its Yes ends the session and starts the app again.
    @Test
    fun theLogoutRowAsksAndSignsOut() {
        val activity = open()
        activity.tapRow("Log out")
        val (yes, no) = activity.choiceButtons()
        assertEquals("Log out?", activity.awaitShown<ChoiceFragment>().requireView().findViewById<TextView>(R.id.choice_title).text.toString())
        assertEquals(listOf("Yes", "No"), listOf(yes.text.toString(), no.text.toString()))
        yes.performClick()
        assertEquals(LessonLauncher.LAUNCHER_ACTIVITY, activity.nextStarted().component?.className)
        assertEquals(null, runBlocking { ScreenHost.graph.userRepositoryProvider.get().observeUserById(100L).first() })
    }

    // No closes the sheet and keeps the account; Yes deletes it on the server; clear cache empties the cache.
    @Test
    fun theDeleteAndCacheRowsAnswerInTheChoiceSheet() {
        val activity = open()
        val cached = File(activity.cacheDir, "lesson.json").apply { writeText("{}") }
        activity.tapRow("Clear cache")
        activity.choiceButtons().first().performClick()
        ScreenHost.until { !cached.exists() && activity.shown().none { it is ChoiceFragment } }

        activity.tapRow("Delete account")
        activity.choiceButtons().last().performClick()
        ScreenHost.until { activity.shown().none { it is ChoiceFragment } }
        activity.tapRow("Delete account")
        activity.choiceButtons().first().performClick()
        assertEquals(LessonLauncher.LAUNCHER_ACTIVITY, activity.nextStarted().component?.className)
        // Signing in with the same credential finds no account any more.
        val users = ScreenHost.graph.userRepositoryProvider.get()
        runBlocking { users.signUpWithProvider(false, "", "google-id-token-anna", AuthenticationProvider.GOOGLE, "android-1", "hu", false, false, false, false, null).first() }
        assertEquals(null, runBlocking { users.observeUserById(100L).first() })
    }

    // The subscription row opens pro details; a free user is offered the shop; back returns to the list.
    // Anna has no store subscription: no restore row, no pro status in the footer.
    @Test
    fun theSubscriptionRowOpensProDetails() {
        val activity = open()
        val rows = activity.rowTexts()
        assertFalse(activity.getString(R.string.settings_restore_purchases) in rows)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).let { "${it.versionName} (${it.versionCode})" }
        assertEquals(listOf("INV000001", version, activity.getString(R.string.support_email_address)), rows.footer())
        activity.tapRow("Manage subscription")
        val button = activity.awaitShown<ProDetailsFragment>().requireView().findViewById<Button>(R.id.loading_button_button)
        ScreenHost.until { button.text == activity.getString(R.string.sign_up_pro) }
        button.performClick()
        val shop = activity.nextStarted()
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shop.component?.className)
        assertEquals(ShopActivityStartDestination.Shop, shop.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitShown<SettingsFragment>()
    }

    // Gabor's Google Play subscription: the list offers the restore and shows his pro status; pro details' Manage
    // opens the store's page of his subscription.
    @Test
    fun aStoreSubscriptionIsManagedInItsStore() {
        val activity = open("google-id-token-gabor")
        val rows = activity.rowTexts()
        assertTrue(activity.getString(R.string.settings_restore_purchases) in rows)
        assertEquals(listOf("INV000006", "Pro, 1 month (Google Play)"), rows.footer().take(2))
        activity.tapRow("Manage subscription")
        val button = activity.awaitShown<ProDetailsFragment>().requireView().findViewById<Button>(R.id.loading_button_button)
        ScreenHost.until { button.text == activity.getString(R.string.manage) }
        button.performClick()
        val store = activity.nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=playstore_01_1_s_001_dif&package=${activity.packageName}", store.dataString)
    }

    // A purchase the server holds for the user is restored from pro details, which then shows its info; closing it returns.
    @Test
    fun aRestoreFromProDetailsShowsItsInfo() {
        val activity = open()
        val purchase = Purchase("""{"productId":"playstore_01_1_s_001_dif","purchaseState":1,"purchaseToken":"restore-1"}""", "")
        runBlocking { ScreenHost.graph.productApiProvider.get().sendPurchase(PurchaseRequest(purchase, "EUR", 4_990_000, null)) }
        activity.tapRow("Manage subscription")
        activity.awaitShown<ProDetailsFragment>().requireView().findViewById<Button>(R.id.pro_details_restore).performClick()
        val info = activity.awaitShown<InfoFragment>().requireView()
        assertEquals(activity.getString(R.string.info_restore_purchase_success_title), info.findViewById<TextView>(R.id.info_title).text.toString())
        info.findViewById<View>(R.id.info_close).performClick()
        activity.awaitShown<ProDetailsFragment>()
    }

    // The link rows open the system's notification settings, the help and licence pages and a mail to support.
    @Test
    fun theLinkRowsOpenTheirPages() {
        val activity = open()
        activity.tapRow("Notifications")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, activity.nextStarted().action)
        activity.tapRow("Help")
        assertEquals(activity.getString(R.string.settings_help_url), activity.nextStarted().dataString)
        activity.tapRow("Licences")
        assertEquals(activity.getString(R.string.settings_licenses_url), activity.nextStarted().dataString)
        activity.tapRow("Contact")
        assertEquals("mailto:" + activity.getString(R.string.support_email_address), activity.nextStarted().dataString)
    }

    // The switches change the device's and the user's settings; a tap on the footer copies the user id.
    @Test
    fun theSwitchesAndTheFooterChangeTheirSettings() {
        val activity = open()
        // The switches are tapped once they show the stored settings (haptic feedback is on by default).
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { list.descendants.any { it is CompoundButton && it.text == "Haptic feedback" && it.isChecked } }
        activity.tapRow("Silent mode")
        activity.tapRow("Haptic feedback")
        activity.tapRow("Slow audio playback")
        val app = ScreenHost.graph.appSettingsRepositoryProvider.get()
        val user = ScreenHost.graph.userSettingsRepositoryProvider.get()
        ScreenHost.until { runBlocking { app.silentModeFlow.first() && !app.hapticFeedbackFlow.first() } }
        ScreenHost.until { runBlocking { !user.observe(ChatbotMessageType.SLOW_AUDIO_PLAYBACK, true).first() } }

        activity.tapRow("INV000001")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        ScreenHost.until { clipboard.primaryClip != null }
        assertEquals("INV000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    // When the server refuses the slow audio change, the save is tried once more, not again and again.
    @Test
    fun aRefusedSlowAudioChangeIsTriedOnceMore() {
        val activity = open()
        val users = ScreenHost.graph.userRepositoryProvider.get()
        ScreenHost.graph.userApiProvider.get().logout(runBlocking { users.getCurrentUser() }.token!!)
        val refusals = { ShadowLog.getLogsForTag("Crashlytics").count { it.throwable?.message == "401 Unknown session token" } }
        val before = refusals()
        activity.tapRow("Slow audio playback")
        ScreenHost.until { refusals() > before }
        repeat(40) { ScreenHost.idle(); Thread.sleep(5) }
        assertEquals(before + 1, refusals())
    }

    /** Signs in a user who gave the marketing consent and refused the analytical one, and opens the consent sheet. */
    private fun openConsentSheet(): RecyclerView {
        val activity = open()
        runBlocking { ScreenHost.graph.userRepositoryProvider.get().updateConsent(marketing = true, analytical = false).collect() }
        activity.tapRow("Personal data")
        val list = activity.awaitShown<ConsentModeSettingsFragment>().requireView().findViewById<RecyclerView>(R.id.consent_mode_list)
        ScreenHost.until { list.childCount == 2 }
        return list
    }

    private fun RecyclerView.consent(position: Int): Pair<String, CheckBox> = getChildAt(position).let {
        it.findViewById<TextView>(R.id.titled_checkbox_title).text.toString() to it.findViewById(R.id.titled_checkbox_box)
    }

    // The personal data row opens the consent sheet with the user's consents; a toggle is saved for the user.
    @Test
    fun thePersonalDataRowOpensTheConsentsAndATogglesSavesIt() {
        val list = openConsentSheet()
        val (marketingTitle, marketing) = list.consent(0)
        val (analyticalTitle, analytical) = list.consent(1)
        assertEquals(listOf(R.string.terms_marketing_consent, R.string.terms_analytics_consent).map(list.context::getString), listOf(marketingTitle, analyticalTitle))
        assertTrue(marketing.isChecked && !analytical.isChecked)

        analytical.performClick()
        val users = ScreenHost.graph.userRepositoryProvider.get()
        ScreenHost.until { runBlocking { users.getCurrentUser() }.isAnalyticalConsentAccepted }
        assertTrue(runBlocking { users.getCurrentUser() }.isMarketingConsentAccepted)
    }

    // When the server refuses the change, the row shows the stored answer again.
    @Test
    fun aRefusedConsentChangeShowsTheStoredAnswerAgain() {
        val list = openConsentSheet()
        val users = ScreenHost.graph.userRepositoryProvider.get()
        ScreenHost.graph.userApiProvider.get().logout(runBlocking { users.getCurrentUser() }.token!!)
        val marketing = list.consent(0).second
        marketing.performClick()
        assertFalse(marketing.isChecked)
        ScreenHost.until { list.consent(0).second.isChecked }
        assertTrue(runBlocking { users.getCurrentUser() }.isMarketingConsentAccepted)
    }
}
