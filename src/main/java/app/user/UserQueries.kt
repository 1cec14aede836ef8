/*
 * Each statement is a small class invoked with an open SQLite connection. It prepares its SQL,
 * binds its values in parameter order and steps once, and use closes the statement even when a
 * step throws. The whole-row queries decode through readUserEntity with the converters from
 * UserDaoImpl. LessonDto and UserDto are filled by column position. The single-column updates all
 * target the row with client id 100.
 */
package app.user

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.UserTypeConverters
import app.user.repository.LanguagePair
import app.user.repository.LessonDto
import app.user.repository.UserDto

/*
 * The statements UserDaoImpl runs on a connection, one class each, in the style of Room's
 * generated code. The given SQL of UserDao is run with its values bound as parameters.
 */

/**
 * Hands out the type converters the database was built with.
 */
class InitTypeConverters(private val db: RoomDatabase) : () -> UserTypeConverters {
    /**
     * The !! throws if the database was built without a UserTypeConverters instance.
     * AppDatabase.create always adds one, so databases made there pass.
     */
    override fun invoke(): UserTypeConverters = db.getTypeConverter(UserTypeConverters::class.java)!!
}

class InsertUserCallable(private val dao: UserDaoImpl, private val user: UserEntity) : (SQLiteConnection) -> Unit {
    /**
     * Runs nothing itself: the insert SQL and its binding live in UserDaoImpl.runInsertUser.
     */
    override fun invoke(connection: SQLiteConnection) = dao.runInsertUser(user, connection)
}

class UpdateSourceLanguageCodeCallable(private val sourceLanguageCode: String) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // The client id is fixed at 100 in the SQL, so only that row changes. With no such row,
        // the statement succeeds and changes nothing.
        connection.prepare("UPDATE user SET sourceLanguageCode = ? WHERE clientId = 100").use { statement ->
            statement.bindText(1, sourceLanguageCode)
            statement.step()
        }
    }
}

class UpdateTargetLanguageCodeCallable(private val targetLanguageCode: String) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE user SET targetLanguageCode = ? WHERE clientId = 100").use { statement ->
            statement.bindText(1, targetLanguageCode)
            statement.step()
        }
    }
}

class UpdateCurrentLevelCallable(private val currentLevel: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE user SET currentLevel = ? WHERE clientId = 100").use { statement ->
            statement.bindLong(1, currentLevel.toLong())
            statement.step()
        }
    }
}

/**
 * Deletes the row of one client id, or every row when [clientId] is null.
 */
class DeleteUsersCallable(private val clientId: Long?) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // A null client id empties the table. Any other value removes at most one row, since
        // clientId is the primary key.
        if (clientId == null) {
            connection.prepare("DELETE FROM user").use { it.step() }
        } else {
            connection.prepare("DELETE FROM user WHERE clientId = ?").use { statement ->
                statement.bindLong(1, clientId)
                statement.step()
            }
        }
    }
}

class UserByClientIdQuery(private val clientId: Long, private val dao: UserDaoImpl) : (SQLiteConnection) -> UserEntity? {
    override fun invoke(connection: SQLiteConnection): UserEntity? =
        connection.prepare("SELECT * FROM user where clientId = ?").use { statement ->
            statement.bindLong(1, clientId)
            // step returns true only when a row was found. Because clientId is the primary key
            // there is at most one row, so a single step suffices, and no row gives null.
            if (statement.step()) readUserEntity(statement, dao.getTypeConverters()) else null
        }
}

class UserByLanguagePairQuery(private val languagePair: LanguagePair, private val dao: UserDaoImpl) : (SQLiteConnection) -> UserEntity? {
    /**
     * Values are bound in the SQL's order, source then target. A column holding NULL never equals
     * a bound text, so a current user with either code unset is not found.
     */
    override fun invoke(connection: SQLiteConnection): UserEntity? =
        connection.prepare("SELECT * FROM user WHERE clientId = 100 AND sourceLanguageCode = ? AND targetLanguageCode = ?").use { statement ->
            statement.bindText(1, languagePair.sourceLanguageCode)
            statement.bindText(2, languagePair.targetLanguageCode)
            if (statement.step()) readUserEntity(statement, dao.getTypeConverters()) else null
        }
}

class LessonsByLanguageQuery(
    private val target: String,
    private val source: String,
    private val limit: Int
) : (SQLiteConnection) -> LessonDto? {
    /**
     * Only the first row is read whatever the limit, so only a limit of 0 changes the result,
     * giving null. Example: if rows with client ids 99 and 100 both match, 100 comes first and its
     * values are returned.
     */
    override fun invoke(connection: SQLiteConnection): LessonDto? =
        connection.prepare(
            "SELECT onboardingLessonId, currentLevel FROM user WHERE targetLanguageCode = ? AND sourceLanguageCode = ? ORDER BY clientId DESC LIMIT ?"
        ).use { statement ->
            statement.bindText(1, target)
            statement.bindText(2, source)
            statement.bindLong(3, limit.toLong())
            if (statement.step()) {
                // onboardingLessonId is nullable in the table, so it is checked for NULL before
                // getLong. currentLevel is NOT NULL and is read as a long, then narrowed to Int.
                LessonDto(
                    onboardingLessonId = if (statement.isNull(0)) null else statement.getLong(0),
                    currentLevel = statement.getLong(1).toInt()
                )
            } else null
        }
}

/**
 * A user's short view, by client id or by a part of the full name.
 */
class UserDtoQuery(private val clientId: Long?, private val fullName: String?) : (SQLiteConnection) -> UserDto? {
    override fun invoke(connection: SQLiteConnection): UserDto? {
        // clientId wins when both are given, and with both null, fullName!! throws. The name
        // search matches any name that contains the text; SQLite's LIKE ignores ASCII case and
        // treats % and _ in the text as wildcards. Of several matches, the highest client id is
        // kept.
        val sql = if (clientId != null) {
            "SELECT clientId, fullName, currentLevel, userLevel FROM user WHERE clientId = ?"
        } else {
            "SELECT clientId, fullName, currentLevel, userLevel FROM user WHERE fullName LIKE '%' || ? || '%' ORDER BY clientId DESC LIMIT 1"
        }
        return connection.prepare(sql).use { statement ->
            if (clientId != null) statement.bindLong(1, clientId) else statement.bindText(1, fullName!!)
            if (statement.step()) {
                UserDto(
                    clientId = statement.getLong(0),
                    fullName = statement.getText(1),
                    currentLevel = statement.getLong(2).toInt(),
                    userLevel = if (statement.isNull(3)) null else statement.getLong(3).toInt()
                )
            } else null
        }
    }
}

/**
 * Reads the current row of a `SELECT *` on the user table.
 */
fun readUserEntity(statement: SQLiteStatement, converters: UserTypeConverters): UserEntity {
    // Columns are looked up by name, so the helpers work in whatever order SELECT * returns them.
    // getColumnIndexOrThrow throws for a missing column, and SQL NULL comes back as Kotlin null.
    fun text(name: String): String? = getColumnIndexOrThrow(statement, name).let { if (statement.isNull(it)) null else statement.getText(it) }
    fun long(name: String): Long? = getColumnIndexOrThrow(statement, name).let { if (statement.isNull(it)) null else statement.getLong(it) }
    // 0 reads as false and any other stored number as true.
    fun flag(name: String): Boolean = long(name) != 0L
    // Every NOT NULL column other than the Boolean flags is unwrapped with !!, so a NULL there
    // throws. The nullable TEXT columns hand a possibly null text to their converter.
    return UserEntity(
        id = long("id")!!,
        clientId = long("clientId")!!,
        invitationCode = text("invitationCode")!!,
        targetLanguageCode = text("targetLanguageCode"),
        sourceLanguageCode = text("sourceLanguageCode"),
        email = text("email"),
        registrationDate = text("registrationDate"),
        appleId = text("appleId"),
        googleId = text("googleId"),
        facebookId = text("facebookId"),
        token = text("token"),
        isRegistered = flag("isRegistered"),
        tocAccepted = flag("tocAccepted"),
        ppAccepted = flag("ppAccepted"),
        isMarketingConsentAccepted = flag("isMarketingConsentAccepted"),
        isAnalyticalConsentAccepted = flag("isAnalyticalConsentAccepted"),
        userLevel = long("userLevel")?.toInt(),
        isDktMember = flag("isDktMember"),
        isPublicAdministrationMember = flag("isPublicAdministrationMember"),
        onboardingLessonId = long("onboardingLessonId"),
        profileImageUri = text("profileImageUri")!!,
        isClassroomMember = flag("isClassroomMember"),
        isNeptunMember = flag("isNeptunMember"),
        fullName = text("fullName")!!,
        isPro = flag("isPro"),
        isNeedToShowChangeName = flag("isNeedToShowChangeName"),
        level = converters.toLevel(text("level")!!),
        currentLevel = long("currentLevel")!!,
        currentLevelNameDetails = converters.toCurrentLevelNameDetails(text("currentLevelNameDetails")!!),
        subscriptionState = converters.toSubscriptionState(text("subscriptionState")!!),
        promotionCode = converters.toPromotionCodeResult(text("promotionCode")),
        abInfo = converters.toAbInfo(text("abInfo")),
        userVariables = converters.toUserVariables(text("userVariables"))
    )
}
