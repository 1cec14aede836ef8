package navigation

import android.content.Context
import android.widget.Toast

/** The app-wide message helper that screens get injected: shows a short message to the user. */
class MessageHandler {
    fun showMessage(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
