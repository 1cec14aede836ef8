package tracking

import android.util.Log
import kotlin.reflect.KClass

/**
 * The app's analytics. No analytics backend is reachable here, so each sent event goes to the
 * device log under the tag "Analytics"; events built up over several steps wait in [pending]
 * until they are sent.
 */
class Analytics {

    private val pending = mutableMapOf<KClass<out AnalyticsEvent>, AnalyticsEvent>()

    fun track(event: AnalyticsEvent) {
        Log.i(TAG, event.toString())
    }

    // dashboard: the user's properties that go with the events
    fun setUserProperties(user: com.belriria.student.model.user.User) {
        Log.i(TAG, "user ${user.id}: pro=${user.isPro}, course=${user.targetLanguage?.code}, level=${user.currentLevel}")
    }

    fun track(events: Array<out AnalyticsEvent>, immediate: Boolean = true) = events.forEach(::track)

    fun trackAll(events: Array<out AnalyticsEvent>, immediate: Boolean = true) = track(events, immediate)

    fun log(event: AnalyticsEvent) = track(event)

    fun logEvent(event: AnalyticsEvent) = track(event)

    fun logEvents(events: Array<out AnalyticsEvent>, immediate: Boolean) = track(events, immediate)

    fun send(events: Array<out AnalyticsEvent>, immediate: Boolean) = track(events, immediate)

    fun log(first: AnalyticsEvent, vararg more: AnalyticsEvent) = track(arrayOf(first, *more))

    fun log(events: Array<out AnalyticsEvent>, immediate: Boolean) = track(events, immediate)

    /** Sends the event the wrapper names: its own, else the one waiting, else the type's object. */
    fun <T : AnalyticsEvent> send(wrapper: AnalyticsEventWrapper<T>) {
        val waiting = pending.remove(wrapper.type)
        val event = wrapper.event ?: waiting ?: objectInstance(wrapper.type)
        event?.let(::track)
    }

    fun <T : AnalyticsEvent> logEvent(wrapper: AnalyticsEventWrapper<T>) = send(wrapper)

    fun <T : AnalyticsEvent> trackEvent(wrapper: AnalyticsEventWrapper<T>) = send(wrapper)

    fun <T : AnalyticsEvent> report(wrapper: AnalyticsEventWrapper<T>) = send(wrapper)

    /** Changes the wrapper's own event, else the waiting event of its type, and keeps it waiting. */
    fun <T : AnalyticsEvent> update(wrapper: AnalyticsEventWrapper<T>, change: T.() -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val event = (wrapper.event ?: pending[wrapper.type] ?: return) as T
        event.change()
        pending[wrapper.type] = event
    }

    /** The instance of an object event (read without kotlin-reflect, which the app does not ship); null for a class. */
    private fun objectInstance(type: KClass<out AnalyticsEvent>): AnalyticsEvent? =
        runCatching { type.java.getField("INSTANCE").get(null) as? AnalyticsEvent }.getOrNull()

    private companion object {
        const val TAG = "Analytics"
    }
}
