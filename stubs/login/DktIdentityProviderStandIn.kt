// Stands in for the DKT identity provider (the institutional OpenID sign-in that the app opens in
// a browser and that answers through a redirect to the app). In process, over the provider's
// accounts in dkt-identity.json beside this file: the redirect's `code` (or `error`) is looked up
// and exchanged for the account's id token, which the app's server (api.UserApi) knows as the
// user's DKT credential; logout ends the provider's session.
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import api.StubData

class DktIdentityProviderStandIn(
    data: Accounts = StubData.load("/login/dkt-identity.json", Accounts::class.java)
) : DktIdentityProvider {

    class Account(val code: String = "", val idToken: String = "")
    class Accounts(val accounts: List<Account> = emptyList())

    private val accounts = data.accounts

    /** The id token of the account signed in at the provider, until logout. */
    var signedInToken: String? = null
        private set

    override suspend fun handleLogin(activity: Activity, intent: Intent): String {
        val answer = intent.data
        answer?.getQueryParameter("error")?.let { throw IllegalStateException("DKT login refused: $it") }
        val code = answer?.getQueryParameter("code")
            ?: throw IllegalArgumentException("The DKT answer carries no authorization code")
        val token = accounts.firstOrNull { it.code == code }?.idToken
            ?: throw IllegalArgumentException("Unknown DKT authorization code")
        signedInToken = token
        return token
    }

    override fun logout() {
        signedInToken = null
    }

    override fun loginIntent(context: Context): Intent = Intent(context, DktSignInStandInActivity::class.java)
}
