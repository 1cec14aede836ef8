package dashboardtests

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StyledLabelBinding
import app.ui.binding.TermsAndConditionsBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.flow.first
import login.DktSignInStandInActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app started from the launcher, or opened with [link] (the notification permission granted, as the user would). */
fun launchApp(link: Uri? = null): OnboardingActivity {
    val app = RuntimeEnvironment.getApplication() as StudentApplication
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.setData(link)
    val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    return activity
}

/** Taps the welcome screen's provider button labelled [label] (a string resource). */
fun Activity.tapProvider(label: Int) {
    var button: StyledLabelBinding? = null
    awaitUntil {
        val list = findViewById<RecyclerView>(R.id.third_party_login_providers)
        button = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as ThirdPartyLoginFragment.ProviderButtonAdapter.Holder).binding }
            .firstOrNull { it.label.text.toString() == getString(label) }
        button != null
    }
    button!!.root.performClick()
}

/** The terms screen, once it shows. */
fun OnboardingActivity.awaitTerms(): TermsAndConditionsBinding {
    var terms: TermsAndConditionsBinding? = null
    awaitUntil {
        terms = (supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) as? TermsAndConditionsFragment)?.view?.let { DataBindingUtil.getBinding(it) }
        terms != null
    }
    return terms!!
}

/**
 * A new user's first start from the launcher on an empty `user` table: "Get started", "I agree to
 * all" on the terms, Continue; returns once the trial user is stored (the onboarding then sends
 * its next step, the setup).
 */
fun firstStart(): OnboardingActivity {
    val activity = launchApp()
    activity.tapProvider(R.string.auth_button_start)
    val terms = activity.awaitTerms()
    terms.firstCheckbox.checkbox.performClick()
    awaitUntil { terms.loadingButton.button.isEnabled }
    terms.loadingButton.button.performClick()
    val users = (activity.application as StudentApplication).appComponent.userRepositoryProvider.get()
    awaitUntil { runBlocking { users.observeUserById(100L).first()?.token != null } }
    return activity
}

/**
 * The sign-in the activity started for a result, once it has started; [answer] gives the result
 * (by default the one that the DKT identity provider's stand-in page answers with).
 */
fun Activity.answerSignIn(answer: (Intent) -> Pair<Int, Intent?> = { dktSignInAnswer(it) }): Intent {
    awaitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
    val started = shadowOf(this).nextStartedActivityForResult.intent
    shadowOf(this).nextStartedActivity // the same start, off the list of all starts
    val (code, data) = answer(started)
    shadowOf(this).receiveResult(started, code, data)
    return started
}

private fun dktSignInAnswer(intent: Intent): Pair<Int, Intent?> {
    val page: Activity = Robolectric.buildActivity(DktSignInStandInActivity::class.java, intent).setup().get()
    return shadowOf(page).resultCode to shadowOf(page).resultIntent
}

/** The welcome's school-account button, answered by the identity provider's stand-in page (Bence). */
fun OnboardingActivity.signInWithDkt() {
    tapProvider(R.string.auth_button_dkt)
    answerSignIn()
}

/** The welcome's Google button, the terms (the first box ticked) and Google's answer for the account with [idToken]. */
fun OnboardingActivity.signInWithGoogle(idToken: String = "google-id-token-anna") {
    tapProvider(R.string.auth_button_google)
    awaitTerms().apply { firstCheckbox.checkbox.performClick(); loadingButton.button.performClick() }
    answerSignIn { Activity.RESULT_OK to answerGoogleSignIn(idToken) }
}

/** Stands for Google's account picker: the chosen account with [idToken], in play-services-auth's own stored form. */
fun answerGoogleSignIn(idToken: String): Intent = Intent().putExtra("googleSignInAccount",
    GoogleSignInAccount.zab("""{"id":"$idToken","tokenId":"$idToken","expirationTime":${Long.MAX_VALUE / 1000},"obfuscatedIdentifier":"$idToken","grantedScopes":[]}"""))
