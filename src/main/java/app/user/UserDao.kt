package app.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.user.repository.LanguagePair
import app.user.repository.LessonDto
import app.user.repository.UserDto
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * Room re-runs this query whenever the user table changes, so the flow emits again on each
     * change and emits null while no row has this id.
     */
    @Query("SELECT * FROM user where clientId = :clientId")
    fun observeUser(clientId: Long): Flow<UserEntity?>

    // The local user row is always stored under client id 100.
    @Query("UPDATE user SET sourceLanguageCode = :sourceLanguageCode WHERE clientId = 100")
    suspend fun updateSourceLanguageCode(sourceLanguageCode: String)

    /**
     * If no row with client id 100 exists yet, this update changes nothing and raises no error.
     */
    @Query("UPDATE user SET targetLanguageCode = :targetLanguageCode WHERE clientId = 100")
    suspend fun updateTargetLanguageCode(targetLanguageCode: String)

    @Query("UPDATE user SET currentLevel = :currentLevel WHERE clientId = 100")
    suspend fun updateCurrentLevel(currentLevel: Int)

    /**
     * Returns null until a row for client id 100 has been inserted.
     */
    @Query("SELECT * FROM user WHERE clientId = 100")
    suspend fun getUser(): UserEntity?

    @Update
    suspend fun updateUser(client: UserEntity)

    /**
     * A row that clashes with an existing key is deleted and replaced, not kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(client: UserEntity)

    @Query("DELETE FROM user WHERE clientId = :clientId")
    suspend fun deleteUser(clientId: Long)

    /**
     * This also removes the client id 100 row, so the observing flows then emit null.
     */
    @Query("DELETE FROM user")
    suspend fun deleteAllUsers()

    /**
     * The onboarding lesson and level of a stored user learning this language pair.
     */
    @Query("SELECT onboardingLessonId, currentLevel FROM user WHERE targetLanguageCode = :target AND sourceLanguageCode = :source ORDER BY clientId DESC LIMIT :limit")
    fun loadLessonsByLanguage(target: String, source: String, limit: Int): Flow<LessonDto?>

    /**
     * Only these four columns are read, and Room maps them onto UserDto by column name.
     */
    @Query("SELECT clientId, fullName, currentLevel, userLevel FROM user WHERE clientId = :clientId")
    fun observeUserProgress(clientId: Long): Flow<UserDto?>

    @Query("SELECT * FROM user WHERE clientId = 100")
    fun observeUserPreferences(): Flow<UserEntity?>

    @Query("SELECT * FROM user WHERE clientId = 100 AND sourceLanguageCode = :sourceLanguageCode AND targetLanguageCode = :targetLanguageCode")
    fun observeLanguagePair(languagePair: LanguagePair): Flow<UserEntity?>

    /**
     * This is a substring match in which % or _ in the input act as wildcards. When several rows
     * match, only the one with the highest clientId is returned.
     */
    @Query("SELECT clientId, fullName, currentLevel, userLevel FROM user WHERE fullName LIKE '%' || :fullName || '%' ORDER BY clientId DESC LIMIT 1")
    fun searchUser(fullName: String): Flow<UserDto?>
}
