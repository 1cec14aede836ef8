package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the page of [packageName] (this app's, unless told) in the Play Store app, where the device has one. */
fun Activity.openPlayStorePage(packageName: String = this.packageName) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        // no store application on this device; nothing to open
    }
}
