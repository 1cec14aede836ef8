package binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import com.google.android.material.appbar.MaterialToolbar

/** The binding of layout fragment_classroom_class_list: the toolbar and the list of classes. */
class FragmentClassroomClassListBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val toolbar: MaterialToolbar = root.findViewById(R.id.classroom_class_list_toolbar)
    val list: RecyclerView = root.findViewById(R.id.classroom_class_list)

    init {
        setRootTag(root)
    }
}
