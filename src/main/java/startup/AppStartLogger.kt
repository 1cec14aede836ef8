package startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import crashlytics.CrashlyticsLogger
import datetime.DateTimeProvider

/** Logs when the app's first screen has started and how long the start took. */
class AppStartLogger(
    private val crashlytics: CrashlyticsLogger,
    private val dateTimeProvider: DateTimeProvider
) : DefaultLifecycleObserver {

    private var createdAt = 0L

    override fun onCreate(owner: LifecycleOwner) {
        createdAt = dateTimeProvider.now()
    }

    override fun onStart(owner: LifecycleOwner) {
        crashlytics.log("app start: ${owner::class.simpleName} in ${dateTimeProvider.now() - createdAt} ms")
        owner.lifecycle.removeObserver(this)
    }
}
