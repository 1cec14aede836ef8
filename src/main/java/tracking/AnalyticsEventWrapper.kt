package tracking

import kotlin.reflect.KClass

/** Names an analytics event by its type, with the event itself when the caller has one. */
class AnalyticsEventWrapper<T : AnalyticsEvent>(val type: KClass<T>, val event: T?)
