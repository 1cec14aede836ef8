package practice

import org.robolectric.RuntimeEnvironment
import app.injection.AppComponentImpl
import app.user.repository.UserRepository
import com.belriria.student.StudentApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.lang.reflect.Proxy

/** The practice tests' access to the program's Dagger root. */
internal object PracticeWiring {

    val component: AppComponentImpl
        get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /**
     * The root's user repository. Until the user storage is wired into the root, a repository with
     * no stored user stands in: its flows emit nothing, any other call fails.
     */
    fun userRepository(): UserRepository =
        component.userRepositoryProvider?.get()
            ?: Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
                if (Flow::class.java.isAssignableFrom(method.returnType)) emptyFlow<Any>()
                else throw UnsupportedOperationException("no user storage: ${method.name}")
            } as UserRepository
}
