/*
 * Room migrations that take the report storage from schema version 1 to 5, each kept as a static
 * instance tied to its start and end version. Steps 1→2 and 4→5 add one nullable column in place.
 * Step 2→3 rebuilds the reports table with a primary key, and 3→4 copies it into a new report
 * table with more nullable columns. Every step logs a verbose message first and runs its SQL
 * through SqlExecutor.
 */
package db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dispatch.LogHelper;
import dispatch.SqlExecutor;
import app.playback.MigrationOrPreviewLogMessage;

public final class ReportMigrations {
    /**
     * Room picks these by start and end version. The chain has no gaps, so a database at any
     * version from 1 to 4 can reach 5.
     */
    public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();
    public static final Migration4To5 MIGRATION_4_5 = new Migration4To5();

    public static final class Migration1To2 extends Migration {
        Migration1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Without NOT NULL, existing rows get NULL for preview.
            LogHelper.INSTANCE.verbose(this, new MigrationOrPreviewLogMessage(this, 1));
            SqlExecutor.execute(db, "ALTER TABLE reports ADD COLUMN preview INTEGER");
        }
    }

    public static final class Migration2To3 extends Migration {
        Migration2To3() {
            super(2, 3);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            LogHelper.INSTANCE.verbose(this, new MigrationOrPreviewLogMessage(this, 1));
            // The transaction makes copy, drop and rename all or nothing. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            db.beginTransaction();
            try {
                // Lowercases entity_type before the copy, so a stored "Book" becomes "book".
                SqlExecutor.execute(db, "UPDATE reports SET entity_type = LOWER(entity_type)");
                // The SELECT * copy below requires reports to have exactly these sixteen columns
                // in this order. Duplicate report_id values would break the primary key and roll
                // the whole step back.
                SqlExecutor.execute(db, "CREATE TABLE `reports_new` (\n    `report_id` TEXT NOT NULL, \n    `action` TEXT NOT NULL, \n    `version` INTEGER NOT NULL, \n    `time` INTEGER NOT NULL, \n    `user_id` TEXT NOT NULL, \n    `device_id` TEXT, \n    `offline` INTEGER NOT NULL, \n    `speed` REAL NOT NULL, \n    `entity_type` TEXT NOT NULL, \n    `entity_id` TEXT NOT NULL, \n    `start_position` INTEGER NOT NULL, \n    `stop_position` INTEGER NOT NULL, \n    `total_len` INTEGER NOT NULL, \n    `sent_time` INTEGER NOT NULL, \n    `shop` TEXT, \n    `preview` INTEGER, \n    PRIMARY KEY(`report_id`)\n)");
                SqlExecutor.execute(db, "INSERT INTO `reports_new` SELECT * FROM `reports`");
                SqlExecutor.execute(db, "DROP TABLE `reports`");
                // Renaming after the drop keeps the name reports for version 3.
                SqlExecutor.execute(db, "ALTER TABLE `reports_new` RENAME TO `reports`");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static final class Migration3To4 extends Migration {
        Migration3To4() {
            super(3, 4);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            LogHelper.INSTANCE.verbose(this, new MigrationOrPreviewLogMessage(this, 1));
            db.beginTransaction();
            try {
                // The new table is named report. speed and the three position columns become
                // nullable, and three reader-position and time columns are added.
                SqlExecutor.execute(db, "CREATE TABLE IF NOT EXISTS `report` (\n    `report_id` TEXT NOT NULL, \n    `action` TEXT NOT NULL, \n    `version` INTEGER NOT NULL, \n    `time` INTEGER NOT NULL, \n    `user_id` TEXT NOT NULL, \n    `device_id` TEXT, \n    `offline` INTEGER NOT NULL, \n    `entity_type` TEXT NOT NULL, \n    `entity_id` TEXT NOT NULL, \n    `sent_time` INTEGER NOT NULL, \n    `preview` INTEGER, \n    `shop` TEXT, \n    `speed` REAL, \n    `start_position` INTEGER, \n    `stop_position` INTEGER, \n    `total_len` INTEGER, \n    `reader_position_ratio` REAL, \n    `reader_position_selector` TEXT, \n    `time_consumed` INTEGER, \n    PRIMARY KEY(`report_id`)\n)");
                // Explicit column lists copy the sixteen shared columns. reader_position_ratio,
                // reader_position_selector and time_consumed stay NULL in copied rows.
                SqlExecutor.execute(db, "INSERT INTO `report`(\n    `report_id`, `action`, `version`, `time`, `user_id`, `device_id`,\n    `offline`, `entity_type`, `entity_id`, `sent_time`, `preview`, `shop`,\n    `speed`, `start_position`, `stop_position`, `total_len`\n) SELECT `report_id`, `action`, `version`, `time`, `user_id`, `device_id`, \n    `offline`, `entity_type`, `entity_id`, `sent_time`, `preview`, `shop`, \n    `speed`, `start_position`, `stop_position`, `total_len` FROM `reports`");
                // Dropped only after the copy inside the same transaction, so from version 4 only
                // report holds the data.
                SqlExecutor.execute(db, "DROP TABLE `reports`");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static final class Migration4To5 extends Migration {
        Migration4To5() {
            super(4, 5);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            LogHelper.INSTANCE.verbose(this, new MigrationOrPreviewLogMessage(this, 1));
            // Adds nullable context to the report table created in 3→4, and existing rows get
            // NULL.
            SqlExecutor.execute(db, "ALTER TABLE report ADD COLUMN context TEXT");
        }
    }
}
