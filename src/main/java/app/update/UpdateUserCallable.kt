package app.update

import androidx.sqlite.SQLiteConnection
import app.user.UserDaoImpl
import app.user.UserEntity

/**
 * Runs UserDaoImpl's update of one user row on the connection it is given.
 */
class UpdateUserCallable(private val dao: UserDaoImpl, private val user: UserEntity) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.runUpdateUser(user, connection)
}
