package app.providers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.reflect.KClass

/** The app's in-process event bus: every event posted goes to the subscribers of its type. */
class EventBus {

    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    fun post(event: Any) {
        events.tryEmit(event)
    }

    /** Calls [handler] with each event of [type] posted from now on; returns when cancelled. */
    suspend fun <T : Any> subscribe(type: KClass<T>, handler: suspend (T) -> Unit) {
        events.filterIsInstance(type).collect { handler(it) }
    }
}
