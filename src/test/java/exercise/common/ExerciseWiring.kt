package exercise.common

import android.os.Looper
import api.ExerciseApi
import app.injection.AppComponentImpl
import com.belriria.student.StudentApplication
import com.belriria.student.model.learning.exercise.Exercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's graph and the server's exercises, for the exercise tests. */
object ExerciseWiring {

    /** The app's own graph. */
    val graph: AppComponentImpl
        get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** An exercise as the server hands it out. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Exercise> exercise(id: Long): T = runBlocking { ExerciseApi().exercise(id) } as T

    /** Collects [flows] on the main thread, as a screen would. */
    fun observe(vararg flows: Flow<*>): Job {
        val job = Job()
        flows.forEach { flow -> CoroutineScope(Dispatchers.Main + job).launch { flow.collect {} } }
        idle()
        return job
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds (the server answers on another thread). */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) {
                // What the other thread posted to the main looper along with the result runs too.
                Thread.sleep(20)
                return idle()
            }
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    /** Waits for the vibration that follows a result (sent after the result is published) and checks its length. */
    fun assertVibrated(ms: Long) {
        val end = System.currentTimeMillis() + 5_000
        while (lastVibrationMs() != ms && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        org.junit.Assert.assertEquals(ms, lastVibrationMs())
    }

    /** The duration of the last one-shot vibration. */
    fun lastVibrationMs(): Long {
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java)
        return shadowOf(vibrator).milliseconds
    }
}
