/*
 * Keeps the assignments page's root frame and its RecyclerView, which is found by id through
 * sViewsWithIds; bind does nothing, so the adapter and the items come from the page's holder.
 */
package binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FlaggedBinding
import com.belriria.student.R

/** The binding of fragment_assignments: the list of one assignments page, no bound expressions. */
class FragmentAssignmentsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x1L) {

    /**
     * Two slots: 0 is the tagged root, and 1 is filled from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds))

    val recyclerView: RecyclerView = bindings[1] as RecyclerView
    private val mboundView0: FrameLayout = bindings[0] as FrameLayout

    init {
        // Only the root's tag is cleared, because the RecyclerView was found by id and not by tag.
        mboundView0.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun bind(dirtyFlags: Long) {}

    companion object {
        /**
         * Maps R.id.recycler_view to slot 1, the index read above.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.recycler_view, 1)
        }
    }
}
