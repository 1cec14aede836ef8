/*
 * Called with the RecyclerView as its first argument; it reports two scroll facts to the
 * fragment's view model. The other two arguments are ignored.
 */
package app.assignments

import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment

class ScrollRangeListener(val fragment: AssignmentsFragment) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        (p1 as RecyclerView).run {
            // canScrollVertically(1) is false once nothing more can scroll downward, so this
            // reports true at the bottom.
            fragment.viewModel.setScrolledToBottom(canScrollVertically(1).not())
            // Content taller than the view counts as filled. For example, a range of 1200 against
            // a height of 900 gives true.
            fragment.viewModel.setListHeightCompletelyFilled(computeVerticalScrollRange() > measuredHeight)
        }
        return Unit
    }
}
