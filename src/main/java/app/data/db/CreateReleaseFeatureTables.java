/*
 * Room migration that creates release_feature and user_feature if absent, each with an
 * auto-assigned reference_id and a nullable user_id.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateReleaseFeatureTables extends Migration {

    public CreateReleaseFeatureTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // expiry_date is nullable text, and no unique constraint stops the same entity and name
        // from repeating for one user.
        database.execSQL("CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `expiry_date` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL)");
    }
}
