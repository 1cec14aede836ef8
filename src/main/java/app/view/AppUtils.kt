package app.view

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import callbacks.FlowFunction2
import com.google.android.gms.internal.play_billing.zzlk
import convert.Converter
import kotlin.collections.CollectionsKt
import kotlin.collections.S_2
import kotlin.math.ceil
import observable.Collector
import transform.Transform

/**
 * Small stateless helpers used across the app.
 */
class AppUtils : Converter, Transform {

    /**
     * Any argument that is not a zzlk fails here with ClassCastException.
     */
    override fun apply(o: Any?): Any? = (o as zzlk).zzh()

    companion object {

        /**
         * Runs [action] for [collector] with [cause]. If the action throws a different exception,
         * [cause] is attached to it as a suppressed exception before it is rethrown.
         */
        @JvmStatic
        suspend fun invokeSafely(collector: Collector, action: FlowFunction2, cause: Throwable?) {
            try {
                action.invoke(collector, cause)
            } catch (e: Throwable) {
                // Throwable.addSuppressed rejects the exception itself with
                // IllegalArgumentException, so a rethrown cause is not attached to itself.
                if (cause != null && cause !== e) {
                    e.addSuppressed(cause)
                }
                // The action's exception is always rethrown. Cause only travels along as a
                // suppressed entry.
                throw e
            }
        }

        /**
         * Converts a density-independent pixel dimension to raw pixels using the device display metrics.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Returns `true` if the software keyboard appears to be open.
         *
         * Uses the difference between the root view height and the visible frame bottom as a proxy
         * for keyboard presence, with a density-scaled threshold of 100dp.
         */
        @JvmStatic
        fun ViewGroup.isKeyboardOpen(): Boolean {
            val visibleBounds = Rect().also { getWindowVisibleDisplayFrame(it) }
            // This is the part of the root view below the visible frame's bottom edge, which the
            // keyboard usually covers.
            val heightDiff = (rootView.height - visibleBounds.bottom).toFloat()
            // This is rounded up to whole pixels. For example, at density 2.625 the threshold is
            // ceil(262.5) = 263 px.
            val marginOfError = ceil(100f * Resources.getSystem().displayMetrics.density)
            return heightDiff > marginOfError
        }

        /**
         * Throws `NullPointerException` with [message] when [value] is null.
         */
        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Returns `true` when the current thread's call stack contains a JUnit or Kotlin test runner
         * frame.
         */
        @JvmStatic
        fun isRunningInTest(): Boolean =
            Thread.currentThread().stackTrace.any { element ->
                element.className.startsWith("org.junit.") || element.className.startsWith("kotlin.test.")
            }

        /**
         * In [exclusiveMode], picks [savedValue] or else [preferredPrimary] when [available] contains it;
         * returns null when that pick is [savedValue] and [fallbackPrimary] equals [preferredPrimary],
         * otherwise a non-null [fallbackPrimary] wins over the pick. Outside [exclusiveMode], the result
         * is taken from [available] adjusted by [fallbackPrimary].
         */
        @JvmStatic
        fun resolveEnumSelection(
            available: Set<Enum<*>>,
            savedValue: Enum<*>,
            preferredPrimary: Enum<*>,
            fallbackPrimary: Enum<*>?,
            exclusiveMode: Boolean,
        ): Any? {
            if (exclusiveMode) {
                val selected =
                    when {
                        available.contains(savedValue) -> savedValue
                        available.contains(preferredPrimary) -> preferredPrimary
                        else -> null
                    }
                // A null pick never equals savedValue, so this only returns null when savedValue
                // itself was chosen.
                if (selected == savedValue && fallbackPrimary == preferredPrimary) {
                    return null
                }
                // Without a fallback the pick is returned, and it is null when neither candidate
                // is in available.
                if (fallbackPrimary == null) {
                    return selected
                }
                return fallbackPrimary
            }
            val candidatePool =
                if (fallbackPrimary != null) {
                    // When the adjusted pool gives null, the unmodified available set is used
                    // instead.
                    CollectionsKt.k0(S_2.d(available, fallbackPrimary)) ?: available
                } else {
                    available
                }
            return CollectionsKt.Y(candidatePool)
        }
    }
}
