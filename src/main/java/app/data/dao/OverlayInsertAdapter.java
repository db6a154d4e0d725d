/*
 * Binds LayoutSectionEntity objects into Room's INSERT OR REPLACE statement for layout_section.
 * createQuery supplies the SQL, and bind fills its six placeholders in column order. bindNullable
 * turns null text into SQL NULL.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.LayoutSectionEntity;

/** Inserts layout_section rows, replacing a row with the same reference id. */
public final class OverlayInsertAdapter extends EntityInsertionAdapter<LayoutSectionEntity> {
    public OverlayInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // nullif(?, 0) stores a bound referenceId of 0 as NULL, while any other value, say 7, is
        // stored as is.
        return "INSERT OR REPLACE INTO `layout_section` (`reference_id`,`banner_group_id`,`link_value`,`link_type`,`style`,`user_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, LayoutSectionEntity entity) {
        statement.bindLong(1, entity.referenceId);
        // norleRelId fills banner_group_id and is bound with no null check.
        statement.bindString(2, entity.norleRelId);
        bindNullable(statement, 3, entity.linkValue);
        bindNullable(statement, 4, entity.linkType);
        bindNullable(statement, 5, entity.style);
        bindNullable(statement, 6, entity.userId);
    }

    /**
     * Shared by the four nullable text columns, placeholders 3 to 6.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
