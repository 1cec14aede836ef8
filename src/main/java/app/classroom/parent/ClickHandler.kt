/*
 * One click listener shared across targets. Type 0 sends a back press to the classroom activity's
 * view model, type 1 calls l() on a DeviceAuthDialog, and any other type calls s_2.t on the
 * target.
 */
package app.classroom.parent

import android.view.View
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.textfield.s_2
import com.belriria.student.feature.classroom.parent.ClassroomActivity

// Shared click listener; [type] selects which action runs on [target].
class ClickHandler(
    val target: Any,
    val type: Int) : View.OnClickListener {
            /**
             * The target must match its type; a mismatch throws ClassCastException only when the
             * click happens.
             */
            override fun onClick(v: View?) = when(type) {
        0 -> (target as ClassroomActivity).viewModel.onBackPressed()
        1 -> (target as DeviceAuthDialog).l()
        else -> s_2.t(target as s_2)
    }
}
