package util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens this app's page in the Play Store app. */
fun Activity.openPlayStorePage() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}
