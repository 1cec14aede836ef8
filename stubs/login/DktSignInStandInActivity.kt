// Stands in for the DKT identity provider's sign-in page (which the real app opens in a browser):
// the provider's signed-in account (the first one of dkt-identity.json) answers at once with the
// redirect to the app that carries its authorization `code`, as the provider's page does after a
// sign-in. DktIdentityProviderStandIn.loginIntent opens it.
package login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import api.StubData

class DktSignInStandInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = StubData.load("/login/dkt-identity.json", DktIdentityProviderStandIn.Accounts::class.java).accounts.first()
        setResult(RESULT_OK, Intent().setData(Uri.parse("belriria://dkt-login?code=" + account.code)))
        finish()
    }
}
