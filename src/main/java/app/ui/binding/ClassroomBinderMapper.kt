package app.ui.binding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import binding.FragmentAssignmentsBinding
import binding.FragmentClassroomLeaveBinding
import binding.ItemClassroomMenuBinding
import com.belriria.student.R

/** Finds the binding of each classroom layout by its id, checking the layout's root tag. */
class ClassroomBinderMapper : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        return when (layoutId) {
            R.layout.activity_classroom -> checked(tag, "activity_classroom") { ClassroomActivityBinding(bindingComponent, view) }
            R.layout.fragment_classroom_menu -> checked(tag, "fragment_classroom_menu") { ClassroomMenuBinding(bindingComponent, view) }
            R.layout.item_classroom_menu -> checked(tag, "item_classroom_menu") { ItemClassroomMenuBinding(bindingComponent, view) }
            R.layout.fragment_assignments -> checked(tag, "fragment_assignments") { FragmentAssignmentsBinding(bindingComponent, view) }
            R.layout.fragment_classroom_leave -> checked(tag, "fragment_classroom_leave") { FragmentClassroomLeaveBinding(bindingComponent, view) }
            else -> null
        }
    }

    private fun checked(tag: Any, layout: String, create: () -> ViewDataBinding): ViewDataBinding {
        if ("layout/${layout}_0" == tag) return create()
        throw IllegalArgumentException("The tag for $layout is invalid. Received: $tag")
    }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_classroom_0" -> R.layout.activity_classroom
        "layout/fragment_classroom_menu_0" -> R.layout.fragment_classroom_menu
        "layout/item_classroom_menu_0" -> R.layout.item_classroom_menu
        "layout/fragment_assignments_0" -> R.layout.fragment_assignments
        "layout/fragment_classroom_leave_0" -> R.layout.fragment_classroom_leave
        else -> 0
    }

    override fun convertBrIdToString(localId: Int): String? = null
}
