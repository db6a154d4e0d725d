package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadClearStatement extends I1.w_2 {
  @Override
  public final String b() {
    // Deletes every download row of every user, with no filter.
    return "DELETE FROM download";
  }
  public DownloadClearStatement(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }
}
