/*
 * Contract for reading, persisting and applying the app's UI mode.
 */
package feature.uimode

import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.Flow

interface UiModeSwitcher {
    val uiMode: Flow<UiMode>
    suspend fun setUiMode(uiMode: UiMode)
    fun applyUiMode()
}
