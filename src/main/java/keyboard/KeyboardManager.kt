/*
 * Turns one view's window inset changes into a flow of keyboard open or closed states, skipping a
 * state equal to the one before it.
 */
package keyboard

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Follows the soft keyboard over [view] through its window insets. */
class KeyboardManager(private val view: View) {

    fun getState(): Flow<KeyboardState> = callbackFlow {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            trySend(if (insets.isVisible(WindowInsetsCompat.Type.ime())) KeyboardState.OPEN else KeyboardState.CLOSED)
            // The insets are returned unchanged, so they are not consumed.
            insets
        }
        // On cancel the listener is removed, which also clears any other inset listener set on the
        // view.
        awaitClose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }.distinctUntilChanged()
}
