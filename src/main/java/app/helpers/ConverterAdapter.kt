/*
 * Groups unrelated conversions and callbacks in one class, with kind choosing the behavior
 * wherever a method has variants. apply formats, extracts or delegates, g supplies an executor or
 * a transport component, and the other overrides ignore kind. The secondary constructors drop
 * their event arguments and only fix kind at a value from 8 to 12. The companion holds stateless
 * helpers for string, hash and logging work.
 */
package app.helpers

import P5.Q_2
import android.animation.ValueAnimator
import android.util.JsonReader
import android.view.View
import app.callbacks.LeaveReviewViewModelImpl
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.belriria.student.model.core.TargetLanguage
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Intrinsics

/**
 * kind is fixed at construction, and any value a when does not match takes that when's else
 * branch, so an unexpected kind runs the default path rather than failing.
 */
class ConverterAdapter(
    @JvmField val kind: Int,
) : y4.k_2,
    t5.f_2,
    Y3.i_2.a_2,
    G5.e_2,
    J0.m_2.a_2,
    Q5.a_2.a_3,
    com.google.android.material.internal.j_2.a_2,
    y4.h_2,
    w.b_2.c_2 {

    constructor(index: Int, time: Long, eventTime: O0.b_2.a_2) : this(8)

    constructor(eventTime: O0.b_2.a_2) : this(12)

    constructor(eventTime: O0.b_2.a_2, value: Int) : this(11)

    constructor(eventTime: O0.b_2.a_2, data: G0.B_2) : this(9)

    constructor(eventTime: O0.b_2.a_2, flag: Boolean, value: Int) : this(10)

    override fun a(e: Exception) {}

    override fun apply(t: Any?): Any? =
        when (kind) {
            1 -> {
                // Kind 1 joins the entry's a and b with a colon and a space. For example, a =
                // "key" and b = "val" give "key: val".
                val entry = t as G0.n_2
                "${entry.a}: ${entry.b}"
            }
            14 -> (t as androidx.media3.exoplayer.source.j_2).m().b()
            16 -> (t as LeaveReviewViewModelImpl).value
            else -> com.google.firebase.messaging.v_2.a(t as n6.b_2)
        }

    /**
     * Passes a new IllegalStateException to the completer instead of throwing it, then returns a
     * fixed description string. Nothing is scheduled.
     */
    override fun b(completer: w.b_2.a_2): Any {
        completer.e(
            (
                IllegalStateException(
                    "Expedited WorkRequests require a ListenableWorker to provide an " +
                        "implementation for" +
                        "`getForegroundInfoAsync()`",
                )
            ),
        )
        return "default " + "failing getForegroundInfoAsync"
    }

    /**
     * Reads one JSON object into a builder. frames, name and importance go to its setters, and any
     * other key is skipped so extra fields do not break parsing. The built value is returned after
     * endObject.
     */
    override fun c(reader: JsonReader): Any? =
        with(Q_2.a_2()) {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "frames" ->
                        b(
                            Q5.a_2.e(
                                reader,
                                A.e_2(
                                    12,
                                ),
                            ),
                        )

                    "name" -> d(reader.nextString())
                    "importance" -> c(reader.nextInt())
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            a()
        }

    override fun d(
        animation: ValueAnimator,
        view: View,
    ) {
        // Expects the animator to produce Float values, and the view's alpha follows each frame.
        view.alpha = animation.animatedValue as Float
    }

    override fun e(enabled: Boolean) {
        if (enabled) N3.a_2.d()
    }

    override fun g(container: G5.u_2): Any? =
        when (kind) {
            // Kind 3 returns the registrar's shared scheduled executor. Every other kind builds a
            // transport component from the container.
            3 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> TransportRegistrar.a(container)
        }

    override fun invoke(listener: Any?) {
        val eventListener = listener as O0.b_2
        when (kind) {
            8 -> eventListener.javaClass
            9 -> eventListener.javaClass
            10 -> eventListener.javaClass
            11 -> eventListener.javaClass
            else -> eventListener.javaClass
        }
    }

    companion object {
        /**
         * Adds the language's hash to seed and then multiplies. For example, seed 0, hash 7 and
         * multiplier 31 give 217. Int overflow wraps silently.
         */
        @JvmStatic
        fun hashLanguage(
            language: TargetLanguage,
            seed: Int,
            multiplier: Int,
        ): Int = (seed + language.hashCode()) * multiplier

        @JvmStatic
        fun resolveTag(
            tag: String?,
            expression: String?,
            fqName: Sc.c_2,
        ): Sc.c_2 {
            // Turns tag into an identifier and fails, naming expression, if the result is null. It
            // then resolves the identifier as a child of fqName.
            val identifier = Sc.f_2.j(tag)
            Intrinsics.checkNotNullExpressionValue(identifier, expression)
            return fqName.b(identifier)
        }

        /**
         * A null part becomes the text "null". For example, "a", null and "c" give "anullc".
         */
        @JvmStatic
        fun concat3(
            a: String?,
            b: String?,
            c: String?,
        ): String = a + b + c

        /**
         * Returns the text of the whole builder, not only the appended part, and leaves the
         * builder modified.
         */
        @JvmStatic
        fun appendStringAndChar(
            builder: StringBuilder,
            a: String?,
            c: Char,
        ): String = builder.append(a).append(c).toString()

        @JvmStatic
        fun logWithSuffix(
            number: Int,
            prefix: String,
            tag: String?,
        ) {
            // The message is prefix followed by number. For example, "count=" and 4 give
            // "count=4".
            J0.n_2.f(
                tag,
                prefix + number,
            )
        }

        @JvmStatic
        fun buildMessage(
            builder: StringBuilder,
            a: Int,
            b: String?,
            c: Int,
            d: String?,
        ) {
            // Appends the values in argument order and returns nothing, so the caller reads the
            // builder afterwards. Null strings are appended as "null".
            builder.append(a)
            builder.append(b)
            builder.append(c)
            builder.append(d)
        }
    }
}
