/*
 * Gathers several callback implementations and uses kind to choose behavior where a method has
 * variants. e toggles one of two settings, g returns an executor or builds a Firebase component,
 * and the other methods act the same for every kind. c reads a JSON object with parameter and
 * rollout fields, running a second reader loop for its rolloutVariant value. The two secondary
 * constructors ignore their arguments and fix kind at 10 or 9. The companion collects stateless
 * helpers for hashing, string building, config assembly, property references and bundle checks.
 */
package app.helpers

import P5.W_2
import P5.X_2
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.JsonReader
import android.view.View
import com.facebook.FacebookSdk
import com.google.android.gms.measurement.internal.zzib
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Intrinsics

/**
 * The only state is kind. A kind that no branch matches takes the else path of each when.
 */
class DispatchAdapter(
    @JvmField val kind: Int,
) : Y3.i_2.a_2,
    G5.f_2,
    G5.e_2,
    J0.m_2.b_2,
    J0.m_2.a_2,
    androidx.media3.exoplayer.drm.c_2.b_2,
    Q5.a_2.a_3,
    J0.h_2,
    com.google.android.material.internal.j_2.a_2,
    OnCompleteListener<Any?> {

    constructor(eventTime: O0.b_2.a_2) : this(10)

    constructor(eventTime: O0.b_2.a_2, info: V0.m_2, data: V0.n_2) : this(9)

    /**
     * Delegates directly to the registrar's own component list.
     */
    override fun a(registrar: ComponentRegistrar): List<Component<*>> =
        registrar.components

    /**
     * Only starts an orderly shutdown. Running tasks are not interrupted, and the call does not
     * wait for them to finish.
     */
    override fun accept(t: Any?) {
        (t as ExecutorService).shutdown()
    }

    /**
     * Unknown keys at either level are skipped, so extra fields are tolerated. Each level closes
     * with endObject and builds its own value, and the inner value becomes the outer
     * rolloutVariant.
     */
    override fun c(reader: JsonReader): Any? =
        with(W_2.a_2()) {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "parameterKey" -> b(reader.nextString())
                    "templateVersion" -> e(reader.nextLong())
                    "rolloutVariant" -> d(
                        with(X_2.a_2()) {
                            reader.beginObject()
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> c(reader.nextString())
                                    "rolloutId" -> b(reader.nextString())
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            a()
                        },
                    )

                    "parameterValue" -> c(reader.nextString())
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            a()
        }

    /**
     * Scales both axes by the same animated Float, so a value of 0.5 halves the view's drawn width
     * and height.
     */
    override fun d(animation: ValueAnimator, view: View) {
        view.apply {
            (animation.animatedValue as Float).let {
                scaleX = it
                scaleY = it
            }
        }
    }

    override fun e(enabled: Boolean) {
        when (kind) {
            // Kind 1 passes enabled through whether it is true or false. Other kinds act only when
            // enabled is true, so false does nothing.
            1 -> FacebookSdk.g(enabled)
            else -> if (enabled) I3.d_2.b()
        }
    }

    override fun f(
        listener: Any?,
        flags: G0.m_2,
    ) {
        listener as O0.b_2
    }

    override fun g(container: G5.u_2): Any? =
        when (kind) {
            // Kind 5 returns a shared scheduled executor and kind 13 builds a transport component.
            // Every other kind builds an installations component from the container.
            5 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            13 -> TransportRegistrar.b(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }

    override fun invoke(listener: Any?) {
        val eventListener = listener as O0.b_2
        when (kind) {
            9 -> eventListener.javaClass
            else -> eventListener.javaClass
        }
    }

    /**
     * Ignores the task's outcome, whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {}

    override fun release() {}

    companion object {
        /**
         * For example, seed 1, value "a" (hash 97) and multiplier 31 give 98 * 31 = 3038. Overflow
         * wraps silently.
         */
        @JvmStatic
        fun combineHash(
            seed: Int,
            multiplier: Int,
            value: String,
        ): Int = (seed + value.hashCode()) * multiplier

        @JvmStatic
        fun buildConfig(
            i: Int,
            configBuilder: Y5.c_2.a_2,
        ): Y5.c_2 {
            // Builds an inner object with i set and installs it on configBuilder before building.
            // The builder passed in is left modified.
            val frb = b6.a_2.b()
            frb.c(i)
            configBuilder.b(frb.a())
            return configBuilder.a()
        }

        /**
         * The Int comes first in the arguments but is appended last. For example, 3 and "v" give
         * "v3".
         */
        @JvmStatic
        fun concatIntSuffix(
            suffix: Int,
            prefix: String,
        ): String = prefix + suffix

        @JvmStatic
        fun concatLongSuffix(
            prefix: String,
            suffix: Long,
        ): String = prefix + suffix

        /**
         * A null on either side becomes the text "null".
         */
        @JvmStatic
        fun concat(
            left: String?,
            right: String?,
        ): String = left + right

        @JvmStatic
        fun appendIntAndChar(
            builder: StringBuilder,
            number: Int,
            char: Char,
        ): String = builder.append(number).append(char).toString()

        /**
         * Produces prefix, first, middle, second and suffix in that order. For example, 1, 2, "[",
         * "-" and "]" give "[1-2]". The builder is returned, not a String, so callers can keep
         * appending.
         */
        @JvmStatic
        fun buildMessage(
            first: Int,
            second: Int,
            prefix: String,
            middle: String?,
            suffix: String?,
        ): StringBuilder = StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

        @JvmStatic
        fun newBuilder(value: String?): StringBuilder = StringBuilder().append(value)

        /**
         * Builds a reference from the owner class, name and signature with no bound receiver.
         */
        @JvmStatic
        fun getKotlinProperty(
            ownerClass: Class<*>?,
            name: String?,
            signature: String?,
        ): kc.i_2 =
            kotlin.jvm.internal.I_2.d(
                kotlin.jvm.internal.v_2(kotlin.jvm.internal.f_2.NO_RECEIVER, ownerClass, name, signature, 0),
            )

        @JvmStatic
        fun logError(
            measurement: zzib,
            value: String?,
        ) {
            measurement.zzaV().zze().zza(value)
        }

        @JvmStatic
        fun hasBundleKey(
            metadata: Bundle?,
            parameterName: String?,
            clazz: Class<*>,
            key: String?,
        ): Boolean {
            // Fails at once when metadata is null, naming parameterName. The bundle's class loader
            // is set before the lookup because containsKey unparcels the bundle, and custom values
            // need clazz's loader for that.
            Intrinsics.checkNotNullParameter(metadata, parameterName)
            metadata!!.classLoader = clazz.classLoader
            return metadata.containsKey(key)
        }
    }
}
