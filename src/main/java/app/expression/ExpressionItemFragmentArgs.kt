/*
 * Packs one Expression into a Bundle under the key "expression" and reads it back. Both directions
 * check Expression's class at runtime to choose between Parcelable and Serializable, trying
 * Parcelable first. A type implementing neither interface is rejected with
 * UnsupportedOperationException.
 */
package app.expression

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import args.BundleArgs
import com.belriria.student.model.learning.expression.Expression
import java.io.Serializable

data class ExpressionItemFragmentArgs(val expression: Expression) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // If Expression implements both interfaces, the Parcelable branch wins; fromBundle reads
        // either form through the same key.
        if (Parcelable::class.java.isAssignableFrom(Expression::class.java)) {
            result.putParcelable("expression", this.expression as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Expression::class.java)) {
            result.putSerializable("expression", this.expression as Serializable)
        } else {
            throw UnsupportedOperationException(Expression::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpressionItemFragmentArgs {
            // A bundle without the key fails here, because the argument has no default value to
            // fall back on.
            if (!BundleArgs.hasArgument(bundle, "bundle", ExpressionItemFragmentArgs::class.java, "expression")) {
                throw IllegalArgumentException("Required argument \"expression\" is missing and does not have an android:defaultValue")
            } else {
                val expression: Expression?
                if (Parcelable::class.java.isAssignableFrom(Expression::class.java) || Serializable::class.java.isAssignableFrom(Expression::class.java)) {
                    // bundle.get returns whichever form was stored. A key that is present but
                    // mapped to null is rejected below, because the argument is declared non-null.
                    expression = bundle.get("expression") as Expression?
                    if (expression == null) {
                        throw IllegalArgumentException("Argument \"expression\" is marked as non-null but was passed a null value.")
                    } else {
                        return ExpressionItemFragmentArgs(expression!!)
                    }
                } else {
                    throw UnsupportedOperationException(Expression::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }
}
