/*
 * Room database that exposes one Dao through a single shared instance. getInstance uses
 * double-checked locking, so the first caller builds the database from the application context and
 * later callers get the stored instance.
 */
package remote.control.tv.universal.forall.roku.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import cache.CacheEntry
import app.item.Dao
import strings.StringResolver

abstract class AppDatabase : RoomDatabase() {

    abstract fun dao(): Dao

    companion object {

        private var instance: AppDatabase? = null

        /**
         * This name is read once, when the companion is initialized, and buildDatabase rejects it
         * if it is blank.
         */
        private val databaseName = StringResolver.decode("", "")

        fun getInstance(context: Context): AppDatabase? {
            if (instance == null) {
                // The lock is CacheEntry's class object, so any other code that synchronizes on
                // that class object contends with this one. The second null check stops two
                // threads that both saw null from each building a database.
                synchronized(CacheEntry::class.java) {
                    if (instance == null) {
                        instance = buildDatabase(context, databaseName)
                    }
                }
            }
            // If buildDatabase throws, instance stays null and the exception propagates to the
            // caller.
            return instance
        }

        private fun buildDatabase(context: Context, name: String): AppDatabase {
            // A name that is empty or only whitespace throws before Room is called.
            if (name.trim().isEmpty()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, name
            ).build()
        }
    }
}
