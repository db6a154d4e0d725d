/*
 * Room migration that rebuilds played_release as recent_release: it creates _new_recent_release,
 * copies the three columns, drops the source and renames, in that order.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlUtil;

public final class RecentReleaseMigration extends Migration {

    public RecentReleaseMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        SqlUtil.executeAll(database,

            "CREATE TABLE IF NOT EXISTS `_new_recent_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "INSERT INTO `_new_recent_release` (`reference_id`,`release_id`,`user_id`) SELECT `reference_id`,`release_id`,`user_id` FROM `played_release`",
            "DROP TABLE `played_release`",
            "ALTER TABLE `_new_recent_release` RENAME TO `recent_release`");

        // The unique index is added last, on the final name; duplicate (release_id, user_id) pairs
        // copied from played_release would make it fail.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_release_release_id_user_id` ON `recent_release` (`release_id`, `user_id`)");
    }
}
