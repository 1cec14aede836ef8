package binding

import android.view.View
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The binding of layout activity_dashboard: the toolbar (its profile item) and the bottom navigation. */
class ActivityDashboardBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val bottomNavigation: BottomNavigationView = root.findViewById(R.id.dashboard_bottom_navigation)
    val toolbar: MaterialToolbar = root.findViewById(R.id.dashboard_toolbar)

    init {
        setRootTag(root)
    }
}
