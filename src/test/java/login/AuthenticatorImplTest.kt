/*
 * Drives the application graph's authenticator against the in-process server and checks what its
 * returned flows emit or throw. Each test takes the first emission of a flow and unwraps it, or
 * catches the exception the flow throws when it is collected. Facebook and Google failures arrive
 * in different ways: a failed, cancelled or token-less Facebook result is thrown, while a refused
 * Google sign-in is emitted as an error value. Activity-taking calls get a plain activity built
 * once per test instance.
 */
package login

import android.app.Activity
import app.injection.AppComponentImpl
import app.user.repository.ModelResult
import app.user.repository.UserAccessToken
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import com.belriria.student.network.error.AuthenticationError
import com.belriria.student.network.error.FacebookCancellationError
import com.facebook.AccessToken
import com.facebook.FacebookException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.LoginResult

/** The authenticator of the Dagger root against the in-process server. */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorImplTest {

    private val graph: AppComponentImpl = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val authenticator = graph.authenticatorProvider.get()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Wraps an SDK login result around an access token with the given token string and the two
     * granted permissions, leaving the remaining token fields null.
     */
    private fun facebookSuccess(token: String) = LoginResult.Success(
        com.facebook.login.LoginResult(
            AccessToken(token, "1000000000000001", "fb-user", listOf("public_profile", "email"), null, null, null, null, null, null),
            null, setOf("public_profile", "email"), emptySet()
        )
    )

    /**
     * The cast is unchecked because the type argument is erased, so an Error result fails here
     * with a class cast exception instead of reaching the assertions.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.user(): User = (this as ModelResult.Success<User>).data

    /** A Facebook token signs a new user up on the server and stores it as the current user. */
    @Test
    fun facebookTokenSignsTheUserUp() = runBlocking {
        val user = authenticator.onFacebookLoginResult(true, activity, true, false, false, facebookSuccess("fb-token-new"), false, null).first().user()

        assertEquals(AuthenticationProvider.FACEBOOK, user.authProvider)
        // The same user object is what the repository now reports as current, so the sign-up also
        // stored it.
        assertEquals(user, graph.userRepositoryProvider.get().getCurrentUser())
    }

    @Test
    fun facebookFailureCancelAndMissingTokenAreErrors() = runBlocking {
        // Each failure case must throw while the flow is collected; reaching fail means the flow
        // emitted a value instead.
        try {
            authenticator.onFacebookLoginResult(true, activity, true, false, false, LoginResult.Failure(FacebookException("refused")), false, null).first()
            fail("A failed Facebook login must end in an error")
        } catch (e: AuthenticationError) {
            assertEquals(AuthenticationError.Code.FACEBOOK_LOGIN_FAILED, e.code)
        }
        try {
            // Cancellation has its own error type, so no code is checked for it.
            authenticator.onFacebookLoginResult(true, activity, true, false, false, LoginResult.Cancelled, false, null).first()
            fail("A cancelled Facebook login must end in an error")
        } catch (e: FacebookCancellationError) {
        }
        try {
            // A success that carries no SDK result is treated as a failure with the same code as a
            // refused login.
            authenticator.onFacebookLoginResult(true, activity, true, false, false, LoginResult.Success(null), false, null).first()
            fail("A Facebook result without a token must end in an error")
        } catch (e: AuthenticationError) {
            assertEquals(AuthenticationError.Code.FACEBOOK_LOGIN_FAILED, e.code)
        }
        // An idle result completes the flow without emitting anything and without an error, which
        // toList confirms by collecting to the end.
        assertTrue(authenticator.onFacebookLoginResult(true, activity, true, false, false, LoginResult.Idle, false, null).toList().isEmpty())
    }

    /** A Google id token of a known user signs that user in. */
    @Test
    fun googleTokenSignsTheKnownUserIn() = runBlocking {
        val user = authenticator.onGoogleLoginResult(false, activity, "google-id-token-anna", true, false, false, false, null).first().user()

        assertEquals("Anna Kovacs", user.fullName)
        assertEquals(AuthenticationProvider.GOOGLE, user.authProvider)
    }

    /** A refused sign-in reaches the caller as the server's error, not as an empty flow. */
    @Test
    fun serverErrorIsKept() = runBlocking {
        // Unlike the Facebook failures, this refusal is emitted as a value, so first returns
        // instead of throwing.
        val result = authenticator.onGoogleLoginResult(false, activity, "google-id-token-nobody", true, false, false, false, null).first()

        assertEquals(404, ((result as ModelResult.Error).throwable as api.ServerError).code)
    }

    /** The token logins pass through to the server. */
    @Test
    fun tokenLoginsPassThrough() = runBlocking {
        assertEquals(UserAccessToken("session-csilla"), authenticator.loginWithNeptun("neptun-token-csilla", "ELTE", null).first())
        assertEquals(UserAccessToken("session-dora"), authenticator.exchangePublicAdminToken("pa-token-dora").first())
        assertFalse((authenticator.pollUserByToken("poll-dora").first() as ModelResult.Success).data.isVerified)
        // An unknown poll token makes the flow complete empty rather than emit an error.
        assertTrue(authenticator.fetchUserByToken("poll-unknown").toList().isEmpty())
    }
}
