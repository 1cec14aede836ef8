package practice

import org.robolectric.RuntimeEnvironment
import app.injection.AppComponentImpl
import app.user.repository.UserRepository
import com.belriria.student.StudentApplication

/** The practice tests' access to the program's Dagger root. */
internal object PracticeWiring {

    val component: AppComponentImpl
        get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** The root's user repository (the Room storage on the device). */
    fun userRepository(): UserRepository = component.userRepositoryProvider.get()
}
