package args

import android.os.Bundle

/** Checks used by the generated navigation argument classes. */
object BundleArgs {

    /**
     * Whether [bundle] holds [key]. The bundle's class loader is set to [clazz]'s first, since
     * looking the key up may unparcel the bundle's contents.
     */
    @JvmStatic
    fun hasArgument(bundle: Bundle?, paramName: String, clazz: Class<*>, key: String): Boolean {
        requireNotNull(bundle) { "Parameter specified as non-null is null: $paramName" }
        bundle.classLoader = clazz.classLoader
        return bundle.containsKey(key)
    }
}
