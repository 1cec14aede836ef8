/*
 * Reads the trial explainer's navigation argument out of a Bundle and fails when the argument is
 * absent.
 */
package trialexplainer

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesPosition

/** Arguments of the trial explainer destination: the sales position it was opened from ("salesPosition"). */
data class TrialExplainerArgs(val source: SalesPosition) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): TrialExplainerArgs {
            // This is set before reading so that the Serializable SalesPosition is resolved with
            // the app's class loader.
            bundle.classLoader = TrialExplainerArgs::class.java.classLoader
            // A missing key and a stored null both end in the exception.
            val source = bundle.getSerializable("salesPosition") as SalesPosition?
                ?: throw IllegalArgumentException("Argument \"salesPosition\" is missing and does not have an android:defaultValue")
            return TrialExplainerArgs(source)
        }
    }
}
