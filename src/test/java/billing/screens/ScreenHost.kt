package billing.screens

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.injection.AppComponentImpl
import app.user.repository.UserRepository
import com.belriria.student.StudentApplication
import dashboardtests.signInFromLauncher
import dashboardtests.signInWithGoogle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Puts a screen's fragment into a plain activity the way a host activity would, under the app's own graph. */
object ScreenHost {
    val graph: AppComponentImpl get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    fun <F : Fragment> show(fragment: F, args: Bundle? = null): F {
        val activity = activity()
        fragment.arguments = args
        if (fragment is DialogFragment) {
            fragment.show(activity.supportFragmentManager, "screen")
        } else {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "screen").commitNow()
        }
        idle()
        return fragment
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (work on other threads, such as the database, posts back to it). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(5)
        }
    }

    /** The first [count] values of [flow], collected on the main thread as a screen would. */
    fun <T> take(flow: Flow<T>, count: Int): List<T> {
        val values = mutableListOf<T>()
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { flow.take(count).toList(values) }
        until { job.isCompleted }
        return values
    }

    /** The root cause of a failure thrown through reflection (navArgs reads the arguments that way). */
    fun rootCause(block: () -> Unit): Throwable? = try {
        block(); null
    } catch (e: Throwable) {
        generateSequence(e) { it.cause }.last()
    }

    /** Signs a Google user of the server stand-in (stubs/api/users.json) in from the launcher; returns the user repository. */
    fun signIn(idToken: String = "google-id-token-anna"): UserRepository {
        signInFromLauncher { signInWithGoogle(idToken) }
        return graph.userRepositoryProvider.get()
    }
}
