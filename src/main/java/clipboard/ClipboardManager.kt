/*
 * Puts plain text on the system clipboard as its primary clip, with tag as the clip's label; each
 * call replaces what was there.
 */
package clipboard

import android.content.ClipData
import android.content.Context

/** Copies text to the device's clipboard. */
class ClipboardManager(private val context: Context) {

    fun copyToClipboard(tag: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(tag, text))
    }
}
