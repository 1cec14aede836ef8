package app.dispatch

import concurrent.DelaySupport
import concurrent.Disposable
import concurrent.MainThreadDispatcher
import java.lang.Runnable
import kotlin.coroutines.CoroutineContext

/**
 * Main-thread dispatcher base whose timeouts use the [DelaySupport] default implementation.
 */
abstract class HandlerDispatcher : MainThreadDispatcher(), DelaySupport {

  /**
   * The qualified super call makes this override use DelaySupport's default body.
   */
  override fun invokeOnTimeout(durationMillis: Long, block: Runnable, context: CoroutineContext): Disposable =
    super<DelaySupport>.invokeOnTimeout(durationMillis, block, context)
}
