package dashboardtests

import app.user.repository.UserRepository
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Signs in through the user repository (the server replacement's users.json). */
fun UserRepository.signIn(provider: AuthenticationProvider, token: String?, idToken: String?) = runBlocking {
    signUpWithProvider(false, token, idToken, provider, "android-1", "hu", false, false, false, false, null).first()
}
