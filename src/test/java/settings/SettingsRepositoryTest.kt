/*
 * Robolectric tests of the app settings and user settings repositories taken from the running
 * application's injection graph. When a session token is saved, flag updates go to the server and
 * come back after resetSettings and refreshUserSettings. Without a token, flags stay on the
 * device. saveToken moves the previous, different token into the last session. Every read is
 * first() inside runBlocking, so it returns the currently stored value and does not wait for a
 * change.
 */
package settings

import app.injection.AppComponentImpl
import com.belriria.student.StudentApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {

    /**
     * The graph belongs to the running StudentApplication, so both repositories share the
     * application's stored state.
     */
    private val graph: AppComponentImpl = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val appSettings = graph.appSettingsRepositoryProvider.get()
    private val userSettings = graph.userSettingsRepositoryProvider.get()

    @Test
    fun flagsOfASignedInUserGoToTheServerAndComeBackOnRefresh() = runBlocking {
        appSettings.saveToken("session-anna")
        assertFalse(userSettings.observe(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED, false).first())

        // first() waits for the update flow's first value, so the update has finished before the
        // read on the next line.
        userSettings.updateSettings(mapOf(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED to true)).first()
        assertTrue(userSettings.observe(ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED, false).first())

        userSettings.resetSettings()
        userSettings.refreshUserSettings()
        val flags = userSettings.getUserSettings().flags
        // SLOW_AUDIO_PLAYBACK is never set in this test, so its true value must come from the
        // server's settings for this session.
        assertEquals(mapOf(ChatbotMessageType.SLOW_AUDIO_PLAYBACK to true, ChatbotMessageType.CHATBOT_TUTORIAL_FINISHED to true), flags)
    }

    @Test
    fun withoutSessionFlagsStayOnTheDeviceAndRefreshKeepsThem() = runBlocking {
        // No token is saved in this test, so the flag is stored only on the device, and the
        // refresh does not overwrite it.
        userSettings.updateSettings(mapOf(ChatbotMessageType.SLOW_AUDIO_PLAYBACK to false)).first()
        userSettings.refreshUserSettings()

        assertFalse(userSettings.observe(ChatbotMessageType.SLOW_AUDIO_PLAYBACK, true).first())
        // The second argument of observe is the default for a flag that was never stored, so true
        // comes back here.
        assertTrue(userSettings.observe(ChatbotMessageType.AI_CHATBOT_TOOLTIP_SHOWN, true).first())
    }

    @Test
    fun aNewTokenMakesTheOldOneTheLastSession() = runBlocking {
        appSettings.saveToken("first")
        appSettings.saveToken("second")
        // Saving the same token again leaves the last session unchanged, so "first" is still
        // returned below.
        appSettings.saveToken("second")

        assertEquals("second", appSettings.observeSession().first())
        assertEquals("first", appSettings.observeLastSession().first())

        appSettings.clearAppSettings()
        assertNull(appSettings.observeSession().first())
        // After clearAppSettings, haptic feedback reads true.
        assertTrue(appSettings.hapticFeedbackFlow.first())
    }
}
