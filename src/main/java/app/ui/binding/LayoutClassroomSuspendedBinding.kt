/*
 * Wraps the suspended classroom block's views. bind casts the given root to LinearLayout and looks
 * up the title and the shop button inside it, with no rebinding. ClassroomActivityBinding builds
 * it from its slot 4 and sets the button's listener.
 */
package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belriria.student.R

/** The views of layout_classroom_suspended, included by activity_classroom. */
class LayoutClassroomSuspendedBinding private constructor(
    private val rootView: LinearLayout,
    val suspendedTitle: TextView,
    val suspendedShopButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): LayoutClassroomSuspendedBinding = LayoutClassroomSuspendedBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.suspended_title),
            rootView.findViewById(R.id.suspended_shop_button),
        )
    }
}
