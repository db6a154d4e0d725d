/*
 * Room migration that creates user_tracking_id if absent, mapping each user_id to exactly one
 * required tracking id through the primary key.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateUserTrackingIdTable extends Migration {

    public CreateUserTrackingIdTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_tracking_id` (`user_id` TEXT NOT NULL, `user_tracking_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
    }
}
