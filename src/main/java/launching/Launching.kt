package launching

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] while the activity is started; it is cancelled on stop and run again on start. */
fun FragmentActivity.launchInActivity(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchInActivity(this, block)

/** Runs [block] while the fragment's view is started; call from onViewCreated. */
fun Fragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchInFragment(this, block)
