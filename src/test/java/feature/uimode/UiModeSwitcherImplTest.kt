/*
 * Checks that the app starts on the system night mode and that each mode given to setUiMode
 * becomes AppCompat's default night mode once applyUiMode runs.
 */
package feature.uimode

import androidx.appcompat.app.AppCompatDelegate
import com.belriria.student.StudentApplication
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiModeSwitcherImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** The app's start applied the stored mode (none yet: the system's); a chosen mode is stored and applied. */
    @Test
    fun storedModeIsAppliedAsNightMode() = runBlocking {
        // Nothing is stored yet at start, so the mode applied at start is
        // MODE_NIGHT_FOLLOW_SYSTEM.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        val switcher = graph.uiModeSwitcherProvider.get()
        switcher.setUiMode(UiMode.DARK)
        // applyUiMode applies whatever setUiMode stored last: DARK gives MODE_NIGHT_YES, and
        // LIGHT, below, gives MODE_NIGHT_NO.
        graph.uiModeSwitcherProvider.get().applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        switcher.setUiMode(UiMode.LIGHT)
        switcher.applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
