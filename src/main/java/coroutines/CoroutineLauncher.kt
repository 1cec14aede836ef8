package coroutines

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs a screen's collectors while the screen is started (again after each restart). */
object CoroutineLauncher {

    /** In the fragment's view lifecycle: call from onViewCreated. */
    fun launchInFragment(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job {
        val owner = fragment.viewLifecycleOwner
        return owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    }

    fun launchInActivity(activity: FragmentActivity, block: suspend CoroutineScope.() -> Unit): Job =
        activity.lifecycleScope.launch { activity.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}
