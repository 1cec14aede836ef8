/*
 * Binds the lesson item container layout, finding its scroll view, item frame and continue button
 * once, at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_lesson_item_container: the scrolled item screen and the continue button. */
class LessonItemContainerBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    val scrollView: NestedScrollView = root.findViewById(R.id.lesson_item_scroll)
    val itemContainer: FrameLayout = root.findViewById(R.id.lesson_item_container)
    val continueButton: Button = root.findViewById(R.id.lesson_item_continue)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * The view is inflated without attaching it to container, and the result is cast to this
         * class, so the layout must map to this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): LessonItemContainerBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_item_container, container, false)
    }
}
