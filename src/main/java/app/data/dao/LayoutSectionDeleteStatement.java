/*
 * Supplies Room with a reusable statement that deletes every layout_section row of one user. With
 * IS, a bound null matches rows whose user_id is null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LayoutSectionDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM layout_section WHERE user_id IS ?";
    }

    public LayoutSectionDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
