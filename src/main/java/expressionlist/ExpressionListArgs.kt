package expressionlist

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType

/**
 * The navigation arguments of the expression list: which list it shows, under the key "type".
 */
data class ExpressionListArgs(val type: ExpressionListType) : NavArgs {

    /** The list the route describes. */
    fun asRouteDescription(): ExpressionListType = type

    fun toBundle(): Bundle = Bundle().apply { putParcelable("type", type) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpressionListArgs {
            bundle.classLoader = ExpressionListArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val type = bundle.getParcelable<ExpressionListType>("type")
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return ExpressionListArgs(type)
        }
    }
}
