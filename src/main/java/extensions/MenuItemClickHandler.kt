package extensions

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.belriria.student.feature.classroom.parent.ClassroomActivity

/** A toolbar's menu click listener; [kind] selects what a click does on [target]. */
class MenuItemClickHandler(private val target: Any, private val kind: Int) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        // Kind 5: the classroom screen's menu button opens the classroom menu.
        5 -> {
            (target as ClassroomActivity).viewModel.onMenuClick()
            true
        }
        else -> false
    }
}
