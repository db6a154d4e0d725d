/*
 * Builds the insert statement for playback speeds and binds each entity's reference id, user id
 * and speed to its three placeholders in that order. The conflict verb is fixed by the constructor
 * argument.
 */
package app.report;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.PlaybackSpeedEntity;

/** Inserts playback_speed rows; onConflict is Room's OnConflictStrategy (1 = REPLACE, 5 = IGNORE, else ABORT). */
public final class PlaybackSpeedInsertAdapter extends EntityInsertionAdapter<PlaybackSpeedEntity> {
    private final int onConflict;

    public PlaybackSpeedInsertAdapter(RoomDatabase database, int onConflict) {
        super(database);
        this.onConflict = onConflict;
    }

    @Override
    protected String createQuery() {
        // Any other code, say 3, falls back to INSERT OR ABORT.
        String verb = onConflict == 1 ? "INSERT OR REPLACE" : onConflict == 5 ? "INSERT OR IGNORE" : "INSERT OR ABORT";
        // nullif stores a reference id of 0 as NULL.
        return verb + " INTO `playback_speed` (`reference_id`,`user_id`,`speed`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, PlaybackSpeedEntity entity) {
        statement.bindLong(1, entity.referenceId);
        // A null user id is bound as SQL NULL.
        if (entity.userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.userId);
        }
        statement.bindDouble(3, entity.speed);
    }
}
