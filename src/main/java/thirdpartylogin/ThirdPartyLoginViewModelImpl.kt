/*
 * Serves the third-party login screen. Its type is read from and written to the shared
 * ThirdPartyLoginRepository, and the continue button posts that repository's login request. The
 * provider buttons are derived from one observed user. The order of the buttons depends on a
 * language taken from an injected lambda, which by default gives the device locale's language.
 */
package thirdpartylogin

import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import auth.AuthProvider
import base.BaseViewModelImpl
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.User
import crashlytics.CrashlyticsLogger
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tracking.Analytics

class ThirdPartyLoginViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val analytics: Analytics,
    private val thirdPartyLoginRepository: ThirdPartyLoginRepository,
    private val language: () -> String = { Locale.getDefault().language }
) : BaseViewModelImpl(crashlytics, userRepository), ThirdPartyLoginViewModel {

    // Shared eagerly in viewModelScope, so the user is observed from construction on; before the
    // first user arrives, providersFor(null) offers every button: Facebook, DKT, Google, Trial for
    // Hungarian or English, otherwise Facebook, Google, DKT, Trial.
    private val providers: StateFlow<List<AuthProvider>> = userRepository.observeUserById(100L)
        .map { providersFor(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, providersFor(null))

    override fun observeType(): StateFlow<ThirdPartyLoginType?> = thirdPartyLoginRepository.observeType()

    override fun setType(type: ThirdPartyLoginType) = thirdPartyLoginRepository.setType(type)

    override fun observeProviders(): StateFlow<List<AuthProvider>> = providers

    override fun onContinueClicked() {
        thirdPartyLoginRepository.requestLogin()
    }

    /**
     * Facebook first; then DKT before Google for Hungarian and English, Google first otherwise;
     * a provider the user is already linked with is left out; until the user is registered (the first
     * start stores one without a session token), a trial start last.
     */
    private fun providersFor(user: User?): List<AuthProvider> = buildList {
        if (user?.facebookId == null) add(AuthProvider.FACEBOOK)
        val google = user?.googleId == null
        // A null isDktMember counts as not a member, so DKT is still offered.
        val dkt = user?.isDktMember != true
        if (language() == LanguageRes.HU.code || language() == LanguageRes.EN.code) {
            if (dkt) add(AuthProvider.DKT)
            if (google) add(AuthProvider.GOOGLE)
        } else {
            if (google) add(AuthProvider.GOOGLE)
            if (dkt) add(AuthProvider.DKT)
        }
        // A user linked with Facebook and Google who is a DKT member and holds a token gets an
        // empty list.
        if (user?.token == null) add(AuthProvider.TRIAL)
    }
}
