package crashlytics

import android.util.Log

/**
 * Crash reporting for the view models: breadcrumbs and non-fatal exceptions. No crash-reporting
 * backend is reachable here, so the reports go to the device log under the tag "Crashlytics".
 */
class CrashlyticsLogger {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    private companion object {
        const val TAG = "Crashlytics"
    }
}
