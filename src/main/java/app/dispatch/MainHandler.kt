package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates asynchronous [Handler]s for a [Looper]. When the class is loaded it also tries to build a
 * [HandlerContext] on the main looper, ignoring any failure.
 */
class MainHandler {

  companion object {
    private const val MAX_DELAY = 4611686018427387903L

    @Volatile private var choreographer: Choreographer? = null

    /**
     * runCatching keeps a failure here, such as a reflection error, from breaking companion
     * initialization.
     */
    init {
      val main: HandlerDispatcher? =
        runCatching { HandlerContext(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    private fun createHandlerNativeFor28(looper: Looper): Handler {
      // Handler.createAsync is static, so it is invoked with a null receiver. Reflection errors
      // propagate.
      return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }

    // Uses the hidden async constructor when present, else a plain handler.
    private fun createHandlerNativeForOlder(looper: Looper): Handler {
      val constructor = try {
        // The boolean argument of this constructor requests an asynchronous handler.
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
      } catch (e: NoSuchMethodException) {
        // Without that constructor the handler is a plain, non-async one. Other exceptions from
        // newInstance still propagate.
        return Handler(looper)
      }
      return constructor.newInstance(looper, null, true)
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler =
      if (Build.VERSION.SDK_INT >= 28) createHandlerNativeFor28(looper) else createHandlerNativeForOlder(looper)
  }
}
