/*
 * Rebuilds the shop destination's arguments from a Bundle, with each absent key falling back to
 * the same default the constructor uses: false for the back button and null for the sales
 * position.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

/**
 * Arguments of the shop fragment destination.
 */
public data class ShopFragmentArgs(
    public val isBackButtonEnabled: Boolean = false,
    public val salesPosition: SalesPosition? = null,
) : NavArgs {

    public companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        public fun fromBundle(bundle: Bundle): ShopFragmentArgs {
            // Setting the class loader lets the Bundle unpack the app's own SalesPosition class.
            bundle.setClassLoader(ShopFragmentArgs::class.java.classLoader)
            val __isBackButtonEnabled : Boolean
            if (bundle.containsKey("isBackButtonEnabled")) {
                __isBackButtonEnabled = bundle.getBoolean("isBackButtonEnabled")
            } else {
                __isBackButtonEnabled = false
            }
            val __salesPosition : SalesPosition?
            if (bundle.containsKey("salesPosition")) {
                // This check depends only on SalesPosition's class; a present key holding null
                // yields null, while a value of another type throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java) ||
                        Serializable::class.java.isAssignableFrom(SalesPosition::class.java)) {
                    __salesPosition = bundle.get("salesPosition") as SalesPosition?
                } else {
                    throw UnsupportedOperationException(SalesPosition::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __salesPosition = null
            }
            return ShopFragmentArgs(__isBackButtonEnabled, __salesPosition)
        }
    }
}
