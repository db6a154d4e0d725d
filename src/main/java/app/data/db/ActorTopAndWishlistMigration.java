/*
 * Room migration between caller-chosen versions that drops featured_release_group and
 * recommended_release and rebuilds two tables under new names. Each rebuild creates a _new_ table,
 * copies reference_id and the two key columns, drops the old table, renames the new one and adds a
 * unique index. The statements run in the given order across three executeAll batches.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import sql.SqlUtil;

public final class ActorTopAndWishlistMigration extends Migration {

    public ActorTopAndWishlistMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // The copy must run before top_actor_release is dropped in the next batch, or its rows
        // would be lost.
        SqlUtil.executeAll(database,
            "DROP TABLE `featured_release_group`",
            "DROP TABLE `recommended_release`",
            "CREATE TABLE IF NOT EXISTS `_new_actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)",
            "INSERT INTO `_new_actor_top_release` (`reference_id`,`release_id`,`actor_id`) SELECT `reference_id`,`release_id`,`actor_id` FROM `top_actor_release`");

        SqlUtil.executeAll(database, "DROP TABLE `top_actor_release`",
            "ALTER TABLE `_new_actor_top_release` RENAME TO `actor_top_release`",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)",
            "CREATE TABLE IF NOT EXISTS `_new_wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)");

        // The unique index is built after the copy, so duplicate (release_id, user_id) pairs
        // already in wish_list_release would make its creation fail.
        SqlUtil.executeAll(database, "INSERT INTO `_new_wishlist_release` (`reference_id`,`release_id`,`user_id`) SELECT `reference_id`,`release_id`,`user_id` FROM `wish_list_release`",
            "DROP TABLE `wish_list_release`",
            "ALTER TABLE `_new_wishlist_release` RENAME TO `wishlist_release`",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)");
    }
}
