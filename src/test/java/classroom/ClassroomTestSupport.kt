package classroom

import android.os.Looper
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.User
import com.belriria.student.model.user.empty
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (work on Room's threads included), at most 5 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** Stores Bence (user 2 of the server's data) as the current user, as the app does after login. */
fun storeCurrentUser(app: StudentApplication): User = runBlocking {
    val repository = app.appComponent.userRepositoryProvider.get()
    repository.updateUser(User.empty().copy(id = 2, token = "session-bence", fullName = "Bence Szabo", isClassroomMember = true))
    repository.refreshUser()
    repository.getCurrentUser()
}
