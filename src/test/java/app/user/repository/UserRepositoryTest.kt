/*
 * Tests UserRepository from the application graph against the API reached through the same graph.
 * signUp fixes the device and flag arguments and varies the provider, tokens and isRegistration;
 * value() unwraps a ModelResult.Success. The tests cover sign-up and sign-in, token logins, email
 * verification polling, a staged user taking over on refresh, profile updates, a refused level,
 * deletion and logout, and flags and language pairs. Depending on the method, a failure comes
 * either as a ModelResult.Error value or as a thrown ServerError, and each test checks the form
 * its method uses.
 */
package app.user.repository

import api.ServerError
import app.injection.AppComponentImpl
import com.belriria.student.StudentApplication
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    /**
     * JUnit makes a new instance for each test, so the graph and repository come from that test's
     * application.
     */
    private val graph: AppComponentImpl = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val repository: UserRepository = graph.userRepositoryProvider.get()

    /**
     * Only isRegistration, the tokens and the provider vary; the other arguments are the same in
     * every test.
     */
    private fun signUp(provider: AuthenticationProvider, token: String?, idToken: String?, isRegistration: Boolean = true) =
        repository.signUpWithProvider(isRegistration, token, idToken, provider, "android-1", "hu", false, false, false, false, null)

    /**
     * The cast is unchecked, so an Error result fails with ClassCastException.
     */
    private fun <T> ModelResult<T>.value(): T = (this as ModelResult.Success<T>).data

    /** A Google sign-up is stored as the current user (row 100) and read back by the flows. */
    @Test
    fun signedUpUserIsStoredAsCurrentUser() = runBlocking {
        val user = signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-new").first().value()

        // The first stored user gets client id 100.
        assertEquals(100L, user.clientId)
        assertEquals(AuthenticationProvider.GOOGLE, user.authProvider)
        assertEquals(user, repository.observeUserById(100L).first())
        assertEquals(user, repository.getCurrentUser())
        assertTrue(repository.observeUserFlow().first())
        // Signing in again with the same credential gives the same server user.
        assertEquals(user.id, signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-new", isRegistration = false).first().value().id)
    }

    @Test
    fun signInWithUnknownCredentialIsAnErrorResult() = runBlocking {
        val result = signUp(AuthenticationProvider.FACEBOOK, "facebook-token-nobody", null, isRegistration = false).first()

        // The failure arrives as an Error value wrapping a ServerError with code 404, not as an
        // exception, and no user is stored.
        assertEquals(404, ((result as ModelResult.Error).throwable as ServerError).code)
        assertNull(repository.observeUserById(100L).first())
    }

    /** A token login stores its user as the current user; an unknown token is refused. */
    @Test
    fun tokenLoginsFindTheirUsers() = runBlocking {
        val dktUser = repository.loginWithAccessToken("dkt-access-token-bence", "hu", "Pixel").first().value()
        assertTrue(dktUser!!.isDktMember)
        assertEquals(dktUser, repository.getCurrentUser())
        // An unknown token also yields an Error value rather than a throw.
        assertTrue(repository.loginWithAccessToken("dkt-unknown", "hu", "Pixel").first() is ModelResult.Error)

        // These logins emit a UserAccessToken directly; a refusal is thrown from first(), as the
        // 401 below shows.
        assertEquals(UserAccessToken("session-csilla"), repository.loginWithNeptun("neptun-token-csilla", "ELTE", "tavasz-2025").first())
        assertEquals(UserAccessToken("session-dora"), repository.loginWithPublicAdministration("pa-token-dora").first())
        try {
            repository.loginWithNeptun("neptun-token-csilla", "ELTE", "wrong").first()
            fail("A wrong Neptun password must be refused")
        } catch (e: ServerError) {
            assertEquals(401, e.code)
        }
    }

    @Test
    fun pollingReportsVerifiedOnceTheEmailIsConfirmed() = runBlocking {
        // Before confirmation, the poll reports not verified.
        assertFalse(repository.pollStatus("poll-dora").first().value().isVerified)

        // Confirms through the API directly, which changes what the next poll returns.
        graph.userApiProvider.get().confirmEmail("poll-dora")

        // Once verified, the status also carries the session token.
        val status = repository.pollStatus("poll-dora").first().value()
        assertTrue(status.isVerified)
        assertEquals("session-dora", status.accessToken)
        // With retry an unknown token ends the flow quietly; without it the error reaches the caller.
        assertEquals(emptyList<ModelResult<UserRegCode>>(), repository.pollStatusWithRetry("poll-unknown").toList())
        try {
            repository.pollStatus("poll-unknown").first()
            fail("An unknown poll token must be refused")
        } catch (e: ServerError) {
            assertEquals(404, e.code)
        }
    }

    /** The staged user (row 99) becomes current on refresh, with the tokens saved; the stage is used up. */
    @Test
    fun stagedUserBecomesCurrentOnRefresh() = runBlocking {
        // With nothing staged, refresh stores no user.
        repository.refreshUser()
        assertNull(repository.observeUserById(100L).first())

        val current = signUp(AuthenticationProvider.TRIAL, null, null).first().value()
        val staged = current.copy(isTacAccepted = true, isPpAccepted = true)
        // Registered before the refresh so that the saved settings pick up this push token.
        graph.pushTokenProvider.get().onNewToken("push-1")
        // updateUser only stages the copy; the current user stays as signed up until the refresh.
        repository.updateUser(staged)
        assertEquals(current, repository.getCurrentUser())

        repository.refreshUser()

        assertEquals(staged, repository.getCurrentUser())
        val settings = graph.appSettingsRepositoryProvider.get().observeAppSettings().first()
        // The saved token is the signed-up user's token, not one from the staged copy.
        assertEquals(current.token, settings.token)
        assertEquals("push-1", settings.pushToken)
        // A later refresh leaves a newer current user alone.
        val newer = signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-anna").first().value()
        repository.refreshUser()
        assertEquals(newer, repository.getCurrentUser())
    }

    @Test
    fun languageLevelAndNameUpdatesReachTheCurrentUser() = runBlocking {
        signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-anna").first()

        repository.updateSourceLanguage(SourceLanguage(LanguageRes.DE))
        // The code en_pa gives a special-course target.
        repository.updateTargetLanguage(TargetLanguage.fromCode("en_pa"))
        val user = repository.getCurrentUser()
        assertEquals("de", user.sourceLanguage!!.code)
        assertTrue(user.targetLanguage!!.isSpecialCourse)

        // The updated user carries level 3, and the level info then reports that level's title.
        assertEquals(3, repository.updateUserLevel(3).first().currentLevel)
        assertEquals("Intermediate", repository.getLevelInfo().first().level.title.text)
        assertEquals("Anna K.", repository.updateUserName("Anna K.").first().fullName)
        assertEquals(3, repository.getCurrentUser().currentLevel)
    }

    @Test
    fun levelWithoutServerLevelIsRefusedAndNotStored() = runBlocking {
        signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-anna").first()
        try {
            repository.updateUserLevel(9).first()
            fail("A level the server does not have must be refused")
        } catch (e: ServerError) {
            assertEquals(404, e.code)
        }
        // The refused update leaves the level at 2, the value the sign-up stored.
        assertEquals(2, repository.getCurrentUser().currentLevel)
    }

    @Test
    fun deleteAndLogoutClearTheStoredUser() = runBlocking {
        val user = signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-anna").first().value()
        repository.deleteUserById(100)
        // After deletion, the observed flag reports no user.
        assertFalse(repository.observeUserFlow().first())

        // logout emits exactly one Unit and then completes.
        repository.registerPushToken(user)
        assertEquals(listOf(Unit), repository.logout().toList())

        assertNull(repository.observeUserById(100L).firstOrNull())
        // Logout also clears the stored token from the app settings.
        assertNull(graph.appSettingsRepositoryProvider.get().observeAppSettings().first().token)
        try {
            // The old session is refused by the API itself, not only dropped locally.
            graph.userApiProvider.get().fetchUser(request.UserRequest("session-anna"))
            fail("The old session token must stop working after logout")
        } catch (e: ServerError) {
            assertEquals(401, e.code)
        }
    }

    @Test
    fun consentsAndProductFlagFollowTheCurrentUser() = runBlocking {
        val user: User = signUp(AuthenticationProvider.GOOGLE, "", "google-id-token-anna").first().value()
        // The four flags are the ones stored for this Google sign-up.
        assertEquals(FlagPreferences(true, true, false, false), repository.observeUserPreferences().first())
        assertFalse(repository.observeFlag().first())
        // A matching target and source yields the product record with its flag false; a pair the
        // user does not hold yields null.
        assertEquals(UserProductDto(SourceLanguage(LanguageRes.HU), TargetLanguage(LanguageRes.EN), false),
            repository.observeLanguagePair(TargetLanguage(LanguageRes.EN), SourceLanguage(LanguageRes.HU)).first())
        assertNull(repository.observeLanguagePair(TargetLanguage(LanguageRes.DE), SourceLanguage(LanguageRes.HU)).first())
        // Searching by surname finds the signed-up user.
        assertEquals(user.fullName, repository.searchUser("Kovacs").first()!!.fullName)
    }
}
