package coroutines

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** A fragment's collectors, run while its view is started. */
object FragmentCoroutines {
    fun launch(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineLauncher.launchInFragment(fragment, block)
}
