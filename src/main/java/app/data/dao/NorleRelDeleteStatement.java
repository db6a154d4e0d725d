/*
 * Shared Room statement with no parameters that deletes every row of the banner_group table.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NorleRelDeleteStatement extends SharedSQLiteStatement {

    public NorleRelDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM banner_group";
    }

}
