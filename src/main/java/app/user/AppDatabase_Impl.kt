/*
 * Builds and checks the single `user` table for Room and hands out one UserDao. The open delegate
 * creates the table from COLUMNS and records the identity hash in room_master_table. On open it
 * compares the table actually found with one rebuilt from the same COLUMNS, so creation and
 * validation cannot drift apart. Type converters, invalidation tracking and clearing all name only
 * the user table.
 */
package app.user

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.converters.UserTypeConverters
import kotlin.reflect.KClass

/**
 * The implementation of [AppDatabase], in the style of Room's generated code.
 */
class AppDatabase_Impl : AppDatabase() {

    /**
     * lazy, in its default synchronized mode, builds one UserDaoImpl on the first userDao call and
     * returns that same instance afterwards.
     */
    private val _userDao: Lazy<UserDao> = lazy { UserDaoImpl(this) }

    /**
     * Schema version 1, with the identity hash passed both as the current hash and as the legacy
     * hash.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            connection.execSQL(CREATE_USER_TABLE)
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Id 42 holds the one row of room_master_table, and INSERT OR REPLACE keeps it single.
            // Room compares its stored hash with this delegate's on later opens.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            // Only the user table is dropped; room_master_table stays.
            connection.execSQL("DROP TABLE IF EXISTS `user`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            // In the expected table, each COLUMNS entry becomes a column whose primary-key
            // position is 1 for clientId and 0 otherwise, with no foreign keys and no indices.
            // Example: if the stored clientId lacks NOT NULL, or the stored user table has an
            // extra column, it reads back differently. Equality then fails and the message lists
            // both shapes.
            val expected = TableInfo(
                "user",
                COLUMNS.associate { (name, type, notNull) ->
                    name to TableInfo.Column(name, type, notNull, if (name == "clientId") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
                },
                emptySet(),
                emptySet()
            )
            val existing = TableInfo.read(connection, "user")
            return if (expected == existing) {
                ValidationResult(true, null)
            } else {
                ValidationResult(false, "user(app.user.UserEntity).\n Expected:\n$expected\n Found:\n$existing")
            }
        }
    }

    /**
     * No shadow tables or views are mapped; the tracker watches just the user table.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "user")

    override fun clearAllTables() {
        performClear(false, "user")
    }

    /**
     * Declares that UserDao needs a UserTypeConverters instance, the one AppDatabase.create
     * supplies through addTypeConverter.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(UserDao::class to listOf(UserTypeConverters::class))

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    override fun userDao(): UserDao = _userDao.value

    private companion object {
        /** (column, SQLite type, not null) in the order of the table. */
        val COLUMNS = listOf(
            Triple("id", "INTEGER", true),
            Triple("clientId", "INTEGER", true),
            Triple("invitationCode", "TEXT", true),
            Triple("targetLanguageCode", "TEXT", false),
            Triple("sourceLanguageCode", "TEXT", false),
            Triple("email", "TEXT", false),
            Triple("registrationDate", "TEXT", false),
            Triple("appleId", "TEXT", false),
            Triple("googleId", "TEXT", false),
            Triple("facebookId", "TEXT", false),
            Triple("token", "TEXT", false),
            Triple("isRegistered", "INTEGER", true),
            Triple("tocAccepted", "INTEGER", true),
            Triple("ppAccepted", "INTEGER", true),
            Triple("isMarketingConsentAccepted", "INTEGER", true),
            Triple("isAnalyticalConsentAccepted", "INTEGER", true),
            Triple("userLevel", "INTEGER", false),
            Triple("isDktMember", "INTEGER", true),
            Triple("isPublicAdministrationMember", "INTEGER", true),
            Triple("onboardingLessonId", "INTEGER", false),
            Triple("profileImageUri", "TEXT", true),
            Triple("isClassroomMember", "INTEGER", true),
            Triple("isNeptunMember", "INTEGER", true),
            Triple("fullName", "TEXT", true),
            Triple("isPro", "INTEGER", true),
            Triple("isNeedToShowChangeName", "INTEGER", true),
            Triple("level", "TEXT", true),
            Triple("currentLevel", "INTEGER", true),
            Triple("currentLevelNameDetails", "TEXT", true),
            Triple("subscriptionState", "TEXT", true),
            Triple("promotionCode", "TEXT", false),
            Triple("abInfo", "TEXT", false),
            Triple("userVariables", "TEXT", false)
        )

        /**
         * Example: the first three entries render as `id` INTEGER NOT NULL, `clientId` INTEGER NOT
         * NULL, `invitationCode` TEXT NOT NULL, while targetLanguageCode gets no NOT NULL. The
         * list ends with PRIMARY KEY(`clientId`).
         */
        val CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS `user` (" +
            COLUMNS.joinToString(", ") { (name, type, notNull) -> "`$name` $type" + if (notNull) " NOT NULL" else "" } +
            ", PRIMARY KEY(`clientId`))"

        const val IDENTITY_HASH = "5c1d1e0f3b7a4e2d9a6b8c0e1f2a3b4c"
    }
}
