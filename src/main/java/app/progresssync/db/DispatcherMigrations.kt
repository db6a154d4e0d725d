package app.progresssync.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema steps of the progress-sync dispatcher database (version 3 now). Version 1 kept audio
 * positions only; version 2 added the e-book position (selector and ratio); version 3 the
 * position type that tells the two apart (rows from before it are audio).
 */
object DispatcherMigrations {
    @JvmField
    val first: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `progress` ADD COLUMN `position_selector` TEXT")
            db.execSQL("ALTER TABLE `progress` ADD COLUMN `position_ratio` REAL")
        }
    }

    @JvmField
    val second: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `progress` ADD COLUMN `position_type` TEXT")
            db.execSQL("UPDATE `progress` SET `position_type` = 'audio' WHERE `position_selector` IS NULL")
        }
    }
}
