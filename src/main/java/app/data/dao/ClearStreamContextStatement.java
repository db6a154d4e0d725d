package app.data.dao;

import androidx.room.RoomDatabase;

/** Deletes every stream context row. */
public final class ClearStreamContextStatement extends I1.w_2 {
    public ClearStreamContextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        return "DELETE FROM stream_context";
    }
}
