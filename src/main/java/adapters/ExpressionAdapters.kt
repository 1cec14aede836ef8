package adapters

import android.view.View
import androidx.core.content.ContextCompat
import com.belriria.student.R
import status.ExpressionStatus

/** Binding adapters of the expression rows. */
object ExpressionAdapters {

    /** The status indicator takes the colour of how well the expression is known; hidden without a status. */
    @JvmStatic
    fun setStatus(view: View, status: ExpressionStatus?) {
        if (status == null) {
            view.visibility = View.INVISIBLE
            return
        }
        view.visibility = View.VISIBLE
        view.setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                when (status) {
                    ExpressionStatus.NEW -> R.color.expression_status_new
                    ExpressionStatus.PASSIVE -> R.color.expression_status_passive
                    ExpressionStatus.ACTIVE -> R.color.expression_status_active
                }
            )
        )
    }
}
