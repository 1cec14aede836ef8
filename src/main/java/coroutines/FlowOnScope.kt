package coroutines

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] while the fragment's view is started (again after each restart); call from onViewCreated. */
fun Fragment.flowOnScope(block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launchInFragment(this, block)
