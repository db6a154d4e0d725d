/*
 * Room migration between caller-given versions that adds a nullable avatar_id text column to
 * user_profile, leaving NULL in every existing row.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddUserProfileAvatarId extends Migration {
    public AddUserProfileAvatarId(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `avatar_id` TEXT DEFAULT NULL");
    }
}
