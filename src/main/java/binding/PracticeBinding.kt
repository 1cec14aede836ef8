/*
 * Looks up the practice screen's views once and keeps them as fields. This happens when a binding
 * is built on a fragment_practice root. The companion's inflate builds that root and passes it in,
 * so each lookup runs against a newly inflated tree.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.LayoutClassroomSuspendedBinding
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import com.google.android.material.tabs.TabLayout
import practice.PracticeViewModel

/** The binding of layout fragment_practice: the tabs, their pages and the overlay under them. */
class PracticeBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    val tabLayoutContainer: View = root.findViewById(R.id.practice_tab_layout_container)
    val tabs: TabLayout = root.findViewById(R.id.practice_tabs)
    val viewPager: ViewPager2 = root.findViewById(R.id.practice_view_pager)
    /**
     * The included suspended container is wrapped in its own binding, so its inner views are
     * reached through that object.
     */
    val suspendedAnimationContainer: LayoutClassroomSuspendedBinding =
        LayoutClassroomSuspendedBinding.bind(root.findViewById(R.id.practice_suspended_container))

    /**
     * Only stored here; no code in this class reads it.
     */
    var viewModel: PracticeViewModel? = null

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PracticeBinding =
            PracticeBinding(null, inflater.inflate(R.layout.fragment_practice, parent, attachToParent))
    }
}
