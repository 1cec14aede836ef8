/*
 * Shows one classroom class row. setVariable takes a ClassItem and writes its class name, teacher
 * name and formatted open assignment count into views found by id at construction.
 */
package binding

import android.view.View
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import assignments.AssignmentCount
import com.belriria.student.R
import com.belriria.student.feature.classroom.class_list.ClassroomClassListUi

/** The binding of layout item_classroom_class: a class's name, its teacher and its open assignments. */
class ItemClassroomClassBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val className: TextView = root.findViewById(R.id.classroom_class_name)
    val teacherName: TextView = root.findViewById(R.id.classroom_class_teacher)
    val openAssignments: TextView = root.findViewById(R.id.classroom_class_open_assignments)

    init {
        setRootTag(root)
    }

    /** The row's one variable: the class item. */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any value that is not a ClassItem returns false and leaves the row unchanged. variableId
        // is not checked.
        val item = value as? ClassroomClassListUi.ClassItem ?: return false
        className.text = item.className
        teacherName.text = item.teacherName
        // The count fills the classroom_open_assignment_count string. For example, a count of 3 is
        // passed as that string's format argument.
        openAssignments.text = when (val count = item.openAssignmentCount) {
            is AssignmentCount.OpenAssignmentCount -> root.context.getString(R.string.classroom_open_assignment_count, count.count)
        }
        // true reports that the value was accepted and the views are already written.
        return true
    }
}
