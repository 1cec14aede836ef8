package app.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * Emits null while no matching row exists.
     */
    @Query("SELECT * FROM user where clientId = :clientId")
    fun observeUser(clientId: Long): Flow<UserEntity?>

    // The local user row is always stored under client id 100.
    @Query("UPDATE user SET sourceLanguageCode = :sourceLanguageCode WHERE clientId = 100")
    suspend fun updateSourceLanguageCode(sourceLanguageCode: String)

    /**
     * With no row under id 100, these updates silently change nothing.
     */
    @Query("UPDATE user SET targetLanguageCode = :targetLanguageCode WHERE clientId = 100")
    suspend fun updateTargetLanguageCode(targetLanguageCode: String)

    @Query("UPDATE user SET currentLevel = :currentLevel WHERE clientId = 100")
    suspend fun updateCurrentLevel(currentLevel: Int)

    @Query("SELECT * FROM user WHERE clientId = 100")
    suspend fun getUser(): UserEntity?

    @Update
    suspend fun updateUser(client: UserEntity)

    /**
     * On a key clash the old row is replaced whole, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(client: UserEntity)
}
