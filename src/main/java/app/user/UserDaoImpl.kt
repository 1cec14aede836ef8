/*
 * Room-style data access for the `user` table. Writes pass a callable to performSuspending as a
 * writable transaction, and reads run either once or as Flows that re-run whenever the `user`
 * table changes. Two adapters turn a UserEntity into positional SQL parameters: 33 for the insert,
 * and 34 for the update, where the extra one feeds `WHERE clientId = ?`. Both adapters use the
 * lazily built type converters for the structured columns. runInsertUser and runUpdateUser take an
 * already open connection, bind through the matching adapter and step the statement once. The
 * column order in each SQL string must match the bind indexes exactly.
 */
package app.user

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.converters.UserTypeConverters
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import app.update.UpdateUserCallable
import app.user.repository.LanguagePair
import app.user.repository.LessonDto
import app.user.repository.UserDto
import kotlinx.coroutines.flow.Flow

/**
 * Every suspend write uses performSuspending(db, false, true, ...), meaning not read-only and
 * inside a transaction, so a failing callable does not leave partial changes behind.
 */
class UserDaoImpl(private val db: RoomDatabase) : UserDao {
    /**
     * Kotlin's default lazy is synchronized, so the converters are created once, on the first
     * getTypeConverters call, and then shared by both adapters.
     */
    private val typeConverters: Lazy<UserTypeConverters> = lazy(InitTypeConverters(db))

    /**
     * Its bind indexes 1 to 33 follow the column order of INSERT_USER_SQL, so adding or reordering
     * a column means changing both together.
     */
    private val insertAdapter = object : EntityInsertAdapter<UserEntity>() {
        override fun createQuery(): String = INSERT_USER_SQL

        // Nullable Kotlin fields are bound with bindNull rather than being skipped, because a
        // parameter left unbound would keep whatever value the reused statement held before.
        public override fun bind(statement: SQLiteStatement, entity: UserEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.clientId)
            statement.bindText(3, entity.invitationCode)
            // Each nullable text column uses the same pattern: null becomes SQL NULL, and any
            // other value, including an empty string, is bound as text.
            if (entity.targetLanguageCode == null) statement.bindNull(4) else statement.bindText(4, entity.targetLanguageCode)
            if (entity.sourceLanguageCode == null) statement.bindNull(5) else statement.bindText(5, entity.sourceLanguageCode)
            if (entity.email == null) statement.bindNull(6) else statement.bindText(6, entity.email)
            if (entity.registrationDate == null) statement.bindNull(7) else statement.bindText(7, entity.registrationDate)
            if (entity.appleId == null) statement.bindNull(8) else statement.bindText(8, entity.appleId)
            if (entity.googleId == null) statement.bindNull(9) else statement.bindText(9, entity.googleId)
            if (entity.facebookId == null) statement.bindNull(10) else statement.bindText(10, entity.facebookId)
            if (entity.token == null) statement.bindNull(11) else statement.bindText(11, entity.token)
            // SQLite has no boolean type, so flags are stored as integers: isRegistered = true
            // binds 1, and false binds 0.
            statement.bindLong(12, if (entity.isRegistered) 1L else 0L)
            statement.bindLong(13, if (entity.tocAccepted) 1L else 0L)
            statement.bindLong(14, if (entity.ppAccepted) 1L else 0L)
            statement.bindLong(15, if (entity.isMarketingConsentAccepted) 1L else 0L)
            statement.bindLong(16, if (entity.isAnalyticalConsentAccepted) 1L else 0L)
            // userLevel is a nullable Int widened to Long, because bindLong is the only integer
            // binder; 3 binds as 3L.
            if (entity.userLevel == null) statement.bindNull(17) else statement.bindLong(17, entity.userLevel.toLong())
            statement.bindLong(18, if (entity.isDktMember) 1L else 0L)
            statement.bindLong(19, if (entity.isPublicAdministrationMember) 1L else 0L)
            if (entity.onboardingLessonId == null) statement.bindNull(20) else statement.bindLong(20, entity.onboardingLessonId)
            statement.bindText(21, entity.profileImageUri)
            statement.bindLong(22, if (entity.isClassroomMember) 1L else 0L)
            statement.bindLong(23, if (entity.isNeptunMember) 1L else 0L)
            statement.bindText(24, entity.fullName)
            statement.bindLong(25, if (entity.isPro) 1L else 0L)
            statement.bindLong(26, if (entity.isNeedToShowChangeName) 1L else 0L)
            // The converter results for level, currentLevelNameDetails and subscriptionState go
            // straight to bindText with no null check, unlike columns 31 to 33 below.
            statement.bindText(27, getTypeConverters().fromLevel(entity.level))
            statement.bindLong(28, entity.currentLevel)
            statement.bindText(29, getTypeConverters().fromCurrentLevelNameDetails(entity.currentLevelNameDetails))
            statement.bindText(30, getTypeConverters().fromSubscriptionState(entity.subscriptionState))
            val promotionCodeResult = entity.promotionCode
            val promotionCodeText = getTypeConverters().fromPromotionCodeResult(promotionCodeResult)
            // The null check here is on the converted text, not on the entity field, so the column
            // is NULL exactly when fromPromotionCodeResult returns null.
            if (promotionCodeText == null) statement.bindNull(31) else statement.bindText(31, promotionCodeText)
            val abInfo = entity.abInfo
            val abInfoText = getTypeConverters().fromAbInfo(abInfo)
            if (abInfoText == null) statement.bindNull(32) else statement.bindText(32, abInfoText)
            val userVariables = entity.userVariables
            val userVariablesText = getTypeConverters().fromUserVariables(userVariables)
            if (userVariablesText == null) statement.bindNull(33) else statement.bindText(33, userVariablesText)
        }
    }

    /**
     * It mirrors the insert adapter for indexes 1 to 33 and adds parameter 34 for the WHERE clause
     * of UPDATE_USER_SQL.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
        override fun createQuery(): String = UPDATE_USER_SQL

        // The SET list also rewrites `id` and `clientId`, so a row is found by its clientId and
        // keeps that same value.
        public override fun bind(statement: SQLiteStatement, entity: UserEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.clientId)
            statement.bindText(3, entity.invitationCode)
            if (entity.targetLanguageCode == null) statement.bindNull(4) else statement.bindText(4, entity.targetLanguageCode)
            if (entity.sourceLanguageCode == null) statement.bindNull(5) else statement.bindText(5, entity.sourceLanguageCode)
            if (entity.email == null) statement.bindNull(6) else statement.bindText(6, entity.email)
            if (entity.registrationDate == null) statement.bindNull(7) else statement.bindText(7, entity.registrationDate)
            if (entity.appleId == null) statement.bindNull(8) else statement.bindText(8, entity.appleId)
            if (entity.googleId == null) statement.bindNull(9) else statement.bindText(9, entity.googleId)
            if (entity.facebookId == null) statement.bindNull(10) else statement.bindText(10, entity.facebookId)
            if (entity.token == null) statement.bindNull(11) else statement.bindText(11, entity.token)
            statement.bindLong(12, if (entity.isRegistered) 1L else 0L)
            statement.bindLong(13, if (entity.tocAccepted) 1L else 0L)
            statement.bindLong(14, if (entity.ppAccepted) 1L else 0L)
            statement.bindLong(15, if (entity.isMarketingConsentAccepted) 1L else 0L)
            statement.bindLong(16, if (entity.isAnalyticalConsentAccepted) 1L else 0L)
            if (entity.userLevel == null) statement.bindNull(17) else statement.bindLong(17, entity.userLevel.toLong())
            statement.bindLong(18, if (entity.isDktMember) 1L else 0L)
            statement.bindLong(19, if (entity.isPublicAdministrationMember) 1L else 0L)
            if (entity.onboardingLessonId == null) statement.bindNull(20) else statement.bindLong(20, entity.onboardingLessonId)
            statement.bindText(21, entity.profileImageUri)
            statement.bindLong(22, if (entity.isClassroomMember) 1L else 0L)
            statement.bindLong(23, if (entity.isNeptunMember) 1L else 0L)
            statement.bindText(24, entity.fullName)
            statement.bindLong(25, if (entity.isPro) 1L else 0L)
            statement.bindLong(26, if (entity.isNeedToShowChangeName) 1L else 0L)
            statement.bindText(27, getTypeConverters().fromLevel(entity.level))
            statement.bindLong(28, entity.currentLevel)
            statement.bindText(29, getTypeConverters().fromCurrentLevelNameDetails(entity.currentLevelNameDetails))
            statement.bindText(30, getTypeConverters().fromSubscriptionState(entity.subscriptionState))
            val promotionCodeResult = entity.promotionCode
            val promotionCodeText = getTypeConverters().fromPromotionCodeResult(promotionCodeResult)
            if (promotionCodeText == null) statement.bindNull(31) else statement.bindText(31, promotionCodeText)
            val abInfo = entity.abInfo
            val abInfoText = getTypeConverters().fromAbInfo(abInfo)
            if (abInfoText == null) statement.bindNull(32) else statement.bindText(32, abInfoText)
            val userVariables = entity.userVariables
            val userVariablesText = getTypeConverters().fromUserVariables(userVariables)
            if (userVariablesText == null) statement.bindNull(33) else statement.bindText(33, userVariablesText)
            // Binding clientId a second time fills the `WHERE clientId = ?` placeholder. A user
            // with clientId 7 updates only the row whose clientId is 7, and matches no row if none
            // exists.
            statement.bindLong(34, entity.clientId)
        }
    }

    /**
     * Every read of typeConverters.value goes through here, so the adapters never build their own
     * instance.
     */
    fun getTypeConverters(): UserTypeConverters = typeConverters.value

    /**
     * InsertUserCallable receives this DAO and the entity, and performSuspending runs it inside a
     * writable transaction.
     */
    override suspend fun insertUser(user: UserEntity) {
        performSuspending(db, false, true, InsertUserCallable(this, user))
    }

    /**
     * UpdateUserCallable is built the same way as InsertUserCallable and uses the same transaction
     * flags.
     */
    override suspend fun updateUser(user: UserEntity) {
        performSuspending(db, false, true, UpdateUserCallable(this, user))
    }

    /**
     * Only the new code is passed, with no client id, so which rows change depends entirely on
     * UpdateSourceLanguageCodeCallable.
     */
    override suspend fun updateSourceLanguageCode(sourceLanguageCode: String) {
        performSuspending(db, false, true, UpdateSourceLanguageCodeCallable(sourceLanguageCode))
    }

    override suspend fun updateTargetLanguageCode(targetLanguageCode: String) {
        performSuspending(db, false, true, UpdateTargetLanguageCodeCallable(targetLanguageCode))
    }

    /**
     * createFlow watches the `user` table and re-runs UserByClientIdQuery after each change to it,
     * so collectors also get updates for rows with other client ids.
     */
    override fun observeUser(clientId: Long): Flow<UserEntity?> {
        return createFlow(db, false, arrayOf("user"), UserByClientIdQuery(clientId, this))
    }

    override suspend fun updateCurrentLevel(currentLevel: Int) {
        performSuspending(db, false, true, UpdateCurrentLevelCallable(currentLevel))
    }

    override suspend fun deleteAllUsers() {
        // This shares DeleteUsersCallable with deleteUser and differs only in passing null where
        // deleteUser passes a client id.
        performSuspending(db, false, true, DeleteUsersCallable(null))
    }

    /**
     * The flags are the reverse of the writes: read-only and with no transaction. The lookup uses
     * the fixed client id 100L, the same id observeUserPreferences observes.
     */
    override suspend fun getUser(): UserEntity? =
        performSuspending(db, true, false, UserByClientIdQuery(100L, this))

    /**
     * This runs as a writable transaction like the other writes, with the client id passed
     * straight through.
     */
    override suspend fun deleteUser(clientId: Long) {
        performSuspending(db, false, true, DeleteUsersCallable(clientId))
    }

    /**
     * The result is a single nullable LessonDto, not a list, even though a limit is given. It is
     * still re-queried on changes to `user`.
     */
    override fun loadLessonsByLanguage(target: String, source: String, limit: Int): Flow<LessonDto?> =
        createFlow(db, false, arrayOf("user"), LessonsByLanguageQuery(target, source, limit))

    /**
     * UserDtoQuery takes either a client id or a name. This caller fills the first argument and
     * searchUser fills the second.
     */
    override fun observeUserProgress(clientId: Long): Flow<UserDto?> =
        createFlow(db, false, arrayOf("user"), UserDtoQuery(clientId, null))

    /**
     * This simply delegates to observeUser with the fixed id 100L, so it behaves exactly like that
     * flow.
     */
    override fun observeUserPreferences(): Flow<UserEntity?> = observeUser(100L)

    override fun observeLanguagePair(languagePair: LanguagePair): Flow<UserEntity?> =
        createFlow(db, false, arrayOf("user"), UserByLanguagePairQuery(languagePair, this))

    override fun searchUser(fullName: String): Flow<UserDto?> =
        createFlow(db, false, arrayOf("user"), UserDtoQuery(null, fullName))

    /**
     * The caller must supply an open connection. The statement is prepared inline with SQL
     * identical to INSERT_USER_SQL, so the two copies must stay in step.
     */
    fun runInsertUser(user: UserEntity, connection: SQLiteConnection) {
        connection.prepare(
            "INSERT OR REPLACE INTO `user` (`id`,`clientId`,`invitationCode`,`targetLanguageCode`,`sourceLanguageCode`,`email`,`registrationDate`,`appleId`,`googleId`,`facebookId`,`token`,`isRegistered`,`tocAccepted`,`ppAccepted`,`isMarketingConsentAccepted`,`isAnalyticalConsentAccepted`,`userLevel`,`isDktMember`,`isPublicAdministrationMember`,`onboardingLessonId`,`profileImageUri`,`isClassroomMember`,`isNeptunMember`,`fullName`,`isPro`,`isNeedToShowChangeName`,`level`,`currentLevel`,`currentLevelNameDetails`,`subscriptionState`,`promotionCode`,`abInfo`,`userVariables`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        ).use { statement ->
            insertAdapter.bind(statement, user)
            // A single step runs the insert. With INSERT OR REPLACE, a row that clashes on a
            // unique key is deleted and the new row written in its place.
            statement.step()
        }
    }

    /**
     * OR ABORT makes a constraint conflict fail this statement and undo its changes. Any exception
     * then propagates to the caller's transaction.
     */
    fun runUpdateUser(user: UserEntity, connection: SQLiteConnection) {
        connection.prepare(
            "UPDATE OR ABORT `user` SET `id` = ?,`clientId` = ?,`invitationCode` = ?,`targetLanguageCode` = ?,`sourceLanguageCode` = ?,`email` = ?,`registrationDate` = ?,`appleId` = ?,`googleId` = ?,`facebookId` = ?,`token` = ?,`isRegistered` = ?,`tocAccepted` = ?,`ppAccepted` = ?,`isMarketingConsentAccepted` = ?,`isAnalyticalConsentAccepted` = ?,`userLevel` = ?,`isDktMember` = ?,`isPublicAdministrationMember` = ?,`onboardingLessonId` = ?,`profileImageUri` = ?,`isClassroomMember` = ?,`isNeptunMember` = ?,`fullName` = ?,`isPro` = ?,`isNeedToShowChangeName` = ?,`level` = ?,`currentLevel` = ?,`currentLevelNameDetails` = ?,`subscriptionState` = ?,`promotionCode` = ?,`abInfo` = ?,`userVariables` = ? WHERE `clientId` = ?"
        ).use { statement ->
            updateAdapter.bind(statement, user)
            // The update has to be stepped and its statement closed by use before changes() is
            // queried, because changes() reports on the most recent completed statement on this
            // connection.
            statement.step()
        }
        // Reads the number of rows changed by the update
        connection.prepare("SELECT changes()").use { statement ->
            statement.step()
            // The count is read from column 0 of the single result row that SELECT changes()
            // returns.
            statement.getLong(0)
        }
    }

    /**
     * These are the strings the adapters return from createQuery, and they duplicate the literals
     * prepared in runInsertUser and runUpdateUser.
     */
    private companion object {
        const val INSERT_USER_SQL = "INSERT OR REPLACE INTO `user` (`id`,`clientId`,`invitationCode`,`targetLanguageCode`,`sourceLanguageCode`,`email`,`registrationDate`,`appleId`,`googleId`,`facebookId`,`token`,`isRegistered`,`tocAccepted`,`ppAccepted`,`isMarketingConsentAccepted`,`isAnalyticalConsentAccepted`,`userLevel`,`isDktMember`,`isPublicAdministrationMember`,`onboardingLessonId`,`profileImageUri`,`isClassroomMember`,`isNeptunMember`,`fullName`,`isPro`,`isNeedToShowChangeName`,`level`,`currentLevel`,`currentLevelNameDetails`,`subscriptionState`,`promotionCode`,`abInfo`,`userVariables`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        const val UPDATE_USER_SQL = "UPDATE OR ABORT `user` SET `id` = ?,`clientId` = ?,`invitationCode` = ?,`targetLanguageCode` = ?,`sourceLanguageCode` = ?,`email` = ?,`registrationDate` = ?,`appleId` = ?,`googleId` = ?,`facebookId` = ?,`token` = ?,`isRegistered` = ?,`tocAccepted` = ?,`ppAccepted` = ?,`isMarketingConsentAccepted` = ?,`isAnalyticalConsentAccepted` = ?,`userLevel` = ?,`isDktMember` = ?,`isPublicAdministrationMember` = ?,`onboardingLessonId` = ?,`profileImageUri` = ?,`isClassroomMember` = ?,`isNeptunMember` = ?,`fullName` = ?,`isPro` = ?,`isNeedToShowChangeName` = ?,`level` = ?,`currentLevel` = ?,`currentLevelNameDetails` = ?,`subscriptionState` = ?,`promotionCode` = ?,`abInfo` = ?,`userVariables` = ? WHERE `clientId` = ?"
    }
}
