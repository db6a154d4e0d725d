/*
 * Reusable Room statement that deletes every row of the download table; it binds no arguments.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadClearStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM download";
  }
  public DownloadClearStatement(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }
}
