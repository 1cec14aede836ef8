package app.user

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converters.UserTypeConverters

/**
 * The app's Room database: the `user` table. Its implementation, [AppDatabase_Impl], is written
 * by hand in the style Room's compiler would generate.
 */
@Database(entities = [UserEntity::class], version = 1, exportSchema = false)
@TypeConverters(UserTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    companion object {
        const val NAME = "belriria.db"

        fun create(context: Context, typeConverters: UserTypeConverters = UserTypeConverters()): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, NAME)
                .addTypeConverter(typeConverters)
                .build()
    }
}
