/*
 * Handles a click by first readying the host activity for navigation and then starting a collector
 * of the view model's actions, bound to the fragment's view lifecycle scope.
 */
package app.jalrevik

import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.belriria.student.feature.debug.home.JalreVikFragment
import kotlinx.coroutines.launch

class JalreVikClickListener(val fragment: JalreVikFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.requireActivity() as BaseActivity).prepareForNavigation()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            subscribeToActions(fragment)
        }
    }
}
