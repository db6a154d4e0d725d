/*
 * Room migration that adds user_base_change_id and user_action, rebuilds release_bookmark as
 * user_bookmark and rebuilds bookmark in place through _new_bookmark. Each rebuild creates the new
 * table, copies rows, drops the old one and renames; the statements run strictly in order across
 * two executeAll batches and three direct calls.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlUtil;

public final class UserBookmarkMigration extends Migration {

    public UserBookmarkMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // user_action keys on user, entity and action type, so a user keeps one timestamp per
        // action kind per entity.
        SqlUtil.executeAll(database, "CREATE TABLE IF NOT EXISTS `user_base_change_id` (`user_id` TEXT NOT NULL, `change_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`))",
            "CREATE TABLE IF NOT EXISTS `user_action` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `action_type` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entity_id`, `action_type`))",
            "CREATE TABLE IF NOT EXISTS `_new_user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "INSERT INTO `_new_user_bookmark` (`reference_id`,`bookmark_id`,`user_id`) SELECT `reference_id`,`bookmark_id`,`user_id` FROM `release_bookmark`");

        SqlUtil.executeAll(database, "DROP TABLE `release_bookmark`",
            "ALTER TABLE `_new_user_bookmark` RENAME TO `user_bookmark`",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `_new_bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))");

        // Only the nine listed columns are copied into _new_bookmark; any other column on the old
        // bookmark table is lost when that table is dropped next.
        database.execSQL("INSERT INTO `_new_bookmark` (`bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio`) SELECT `bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio` FROM `bookmark`");
        database.execSQL("DROP TABLE `bookmark`");
        database.execSQL("ALTER TABLE `_new_bookmark` RENAME TO `bookmark`");
    }
}
