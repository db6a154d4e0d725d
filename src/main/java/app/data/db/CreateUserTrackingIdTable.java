package app.data.db;

import J1.a_2;
import N1.b_2;

public final class CreateUserTrackingIdTable extends a_2 {

    public CreateUserTrackingIdTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // One tracking id per user. Both columns are NOT NULL, so inserts must set both.
        database.l("CREATE TABLE IF NOT EXISTS `user_tracking_id` (`user_id` TEXT NOT NULL, `user_tracking_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
    }
}
