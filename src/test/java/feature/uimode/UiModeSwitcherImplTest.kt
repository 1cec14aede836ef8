package feature.uimode

import androidx.appcompat.app.AppCompatDelegate
import com.belriria.student.StudentApplication
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UiModeSwitcherImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** J23: the chosen mode is stored and applied as AppCompat night mode. */
    @Test
    fun storedModeIsAppliedAsNightMode() = runBlocking {
        val switcher = UiModeSwitcherImpl(graph.appSettingsRepositoryProvider.get())
        assertEquals(UiMode.FOLLOW_SYSTEM_DEFAULT, switcher.uiMode.first())

        switcher.setUiMode(UiMode.DARK)
        switcher.applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A new switcher over the same settings reads the stored mode.
        assertEquals(UiMode.DARK, UiModeSwitcherImpl(graph.appSettingsRepositoryProvider.get()).uiMode.first())

        switcher.setUiMode(UiMode.LIGHT)
        switcher.applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        switcher.setUiMode(UiMode.FOLLOW_SYSTEM_DEFAULT)
        switcher.applyUiMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
