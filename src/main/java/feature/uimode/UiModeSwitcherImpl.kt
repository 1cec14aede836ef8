/*
 * Stores the UI mode through AppSettingsRepository and applies it as AppCompat's default night
 * mode. The setter and the flow delegate to the repository. applyUiMode takes the first stored
 * value and maps each UiMode to the matching night-mode constant.
 */
package feature.uimode

import androidx.appcompat.app.AppCompatDelegate
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import settings.AppSettingsRepository

class UiModeSwitcherImpl(
    private val appSettingsRepository: AppSettingsRepository
) : UiModeSwitcher {

    override suspend fun setUiMode(uiMode: UiMode) = appSettingsRepository.setUiMode(uiMode)

    override val uiMode: Flow<UiMode> get() = appSettingsRepository.uiMode

    override fun applyUiMode() {
        // Blocks the calling thread until the repository yields a value, so the non-suspending
        // caller gets the mode applied before returning.
        runBlocking {
            appSettingsRepository.uiMode.first().let {
                when (it) {
                    UiMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                    UiMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                    UiMode.FOLLOW_SYSTEM_DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            }.let {
                AppCompatDelegate.setDefaultNightMode(it)
            }
        }
    }
}
