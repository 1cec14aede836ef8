package app.dispatch

import android.os.Build
import concurrent.IExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement

/**
 * On API 26 and 27, forwards exceptions to the handler returned by
 * `Thread.getUncaughtExceptionPreHandler`, which is looked up once by reflection.
 */
class PreHandlerUncaughtHandler : AbstractCoroutineContextElement(IExceptionHandler.Key), IExceptionHandler {

  // Holds `this` until the lookup has run, then the resolved method or null.
  @Volatile private var _preHandler: Any? = this

  override fun handleException(exception: Throwable) {
    // Outside API 26–27 the exception is ignored.
    if (Build.VERSION.SDK_INT in 26..27) {
      // The field works as a three-state cache: this means not yet looked up, and null means the
      // lookup failed and is never retried.
      val cached = _preHandler
      val resolvedMethod =
        if (cached !== this) {
          cached as Method?
        } else {
          val found =
            try {
              Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").let {
                // The method must be public and static because it is invoked later with a null
                // receiver.
                if (Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)) it else null
              }
            } catch (e: Throwable) {
              null
            }
          _preHandler = found
          found
        }
      // A missing pre-handler or a result of another type leaves this null, and then nothing is
      // called.
      val handler = resolvedMethod?.invoke(null) as? Thread.UncaughtExceptionHandler
      handler?.uncaughtException(Thread.currentThread(), exception)
    }
  }
}
