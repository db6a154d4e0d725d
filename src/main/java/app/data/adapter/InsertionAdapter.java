/*
 * Gives Room the SQL and the bindings for inserting one rating row, and picks the conflict clause
 * from the strategy code each time createQuery runs.
 */
package app.data.adapter;

import app.entity.RatingEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/** Inserts rating rows; onConflict is Room's OnConflictStrategy (1 = REPLACE, 5 = IGNORE, else ABORT). */
public final class InsertionAdapter extends EntityInsertionAdapter<RatingEntity> {
    private final int onConflict;

    public InsertionAdapter(RoomDatabase database, int onConflict) {
        super(database);
        this.onConflict = onConflict;
    }

    @Override
    public String createQuery() {
        // Any other code, such as 3, gives INSERT OR ABORT, so a constraint conflict makes the
        // insert fail.
        String verb = onConflict == 1 ? "INSERT OR REPLACE" : onConflict == 5 ? "INSERT OR IGNORE" : "INSERT OR ABORT";
        return verb + " INTO `rating` (`rating_id`,`entity_id`,`entity_type`,`value`,`note`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, RatingEntity entity) {
        statement.bindString(1, entity.ratingId);
        statement.bindString(2, entity.entityId);
        statement.bindString(3, entity.entityType);
        statement.bindLong(4, entity.value);
        // note is the only column bound as nullable, because bindString does not accept null.
        if (entity.note == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.note);
        }
    }
}
