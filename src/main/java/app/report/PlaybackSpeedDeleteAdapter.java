package app.report;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes a user's playback speed; IS lets a null user id match the guest's row. */
public final class PlaybackSpeedDeleteAdapter extends SharedSQLiteStatement {
    public PlaybackSpeedDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM playback_speed WHERE user_id IS ?";
    }
}
