/*
 * Builds the SQL insert for the user_base_change_id table, with its conflict clause chosen from
 * the strategy given at construction, and binds each entity's user id and change id to the
 * statement's two placeholders.
 */
package app.adapter;

import app.entity.UserBaseChangeIdEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/** Inserts a user's base change id; onConflict is Room's OnConflictStrategy (1 = REPLACE, 5 = IGNORE, else ABORT). */
public final class UserBaseChangeInsertAdapter extends EntityInsertionAdapter<UserBaseChangeIdEntity> {
    private final int onConflict;

    public UserBaseChangeInsertAdapter(RoomDatabase database, int onConflict) {
        super(database);
        this.onConflict = onConflict;
    }

    @Override
    public String createQuery() {
        String verb = onConflict == 1 ? "INSERT OR REPLACE" : onConflict == 5 ? "INSERT OR IGNORE" : "INSERT OR ABORT";
        return verb + " INTO `user_base_change_id` (`user_id`,`change_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, UserBaseChangeIdEntity entity) {
        // Placeholder indexes start at 1 and follow the column order in createQuery, so reordering
        // those columns means reordering these binds too.
        statement.bindString(1, entity.userId);
        statement.bindLong(2, entity.changeId);
    }
}
