/*
 * Binds the classroom screen's views by index and refreshes the toolbar title and the suspended
 * block's shop button from a ClassroomViewModel. mapBindings fills a five-slot array: slot 0 is
 * the root FrameLayout, and slots 1 to 4 come from sViewsWithIds. Setting viewModel marks flag 0x1
 * and requests a rebind. The init block's invalidateAll marks the refresh flag 0x2, so the first
 * pass runs even with no view model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import app.classroom.parent.ClassroomViewModel
import com.belriria.student.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** The binding of activity_classroom: the toolbar shows the class's name. */
class ClassroomActivityBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FlaggedBinding(bindingComponent, root, 0x2L) {

    /**
     * Five slots: index 0 for the root plus the four ids in sViewsWithIds. No included layouts are
     * passed.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    val toolbar: MaterialToolbar = bindings[1] as MaterialToolbar
    val tabLayout: TabLayout = bindings[2] as TabLayout
    val viewPager: ViewPager2 = bindings[3] as ViewPager2
    /**
     * Slot 4 is the included layout's root, wrapped as a plain view binding, so it has no rebinds
     * of its own; this class sets its button's listener.
     */
    val suspendedView: LayoutClassroomSuspendedBinding = LayoutClassroomSuspendedBinding.bind(bindings[4] as View)
    private val mboundView0: FrameLayout = bindings[0] as FrameLayout

// 0x1: viewModel, 0x2: full rebind

    var viewModel: ClassroomViewModel? = null
        set(value) {
            field = value
            // bind does not test this flag, so any rebind reapplies everything.
            markDirty(0x1L)
        }

    init {
        mboundView0.setTag(null)
        toolbar.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Ignores dirtyFlags: every pass sets both the title and the listener. With a null view model
     * the title becomes null and the shop button loses its listener.
     */
    override fun bind(dirtyFlags: Long) {
        val viewModel = this.viewModel
        // The title is the class's name at binding time; the shop button opens the shop.
        toolbar.title = viewModel?.classroomClassFlow?.value?.name
        suspendedView.suspendedShopButton.setOnClickListener(if (viewModel == null) null else View.OnClickListener { viewModel.onShopClick() })
    }

    companion object {
        /**
         * Maps each view id to its slot in the bindings array; these numbers must match the
         * indexes cast above.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.toolbar, 1)
            put(R.id.tab_layout, 2)
            put(R.id.view_pager, 3)
            put(R.id.suspended_view, 4)
        }
    }
}
