package app.auth

import auth.AuthProvider
import authstatus.AuthProviderStatus
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User

/**
 * The order of the sign-in providers in the settings list, by the rule of AuthHelper.buildLoginProviders
 * (AuthHelper.kt stays out of the build: see the README).
 */
object LoginProviders {
    fun buildLoginProviders(language: String, user: User? = null, filterEnabled: Boolean = true): ArrayList<AuthProviderStatus> {
        val providers = arrayListOf(AuthProviderStatus(AuthProvider.FACEBOOK, user?.facebookId == null))
        val google = AuthProviderStatus(AuthProvider.GOOGLE, user?.googleId == null)
        val dkt = AuthProviderStatus(AuthProvider.DKT, user?.isDktMember != true)
        // For HU and EN, DKT is listed before Google; for every other language, Google comes first.
        if (language == LanguageRes.HU.code || language == LanguageRes.EN.code) providers += listOf(dkt, google) else providers += listOf(google, dkt)
        // A provider the user is already linked with is left out.
        if (filterEnabled) providers.removeIf { !it.isEnabled }
        return providers
    }
}
