/*
 * Binds a ChapterEntity into Room's INSERT OR REPLACE statement for the chapter table. Room takes
 * the SQL from createQuery and calls bind once per entity. Placeholders 1 to 4 follow the column
 * order release_id, offset, title, description.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ChapterEntity;

/** Inserts chapter rows, replacing a row with the same release and offset. */
public final class ChapterInsertAdapter extends EntityInsertionAdapter<ChapterEntity> {
    public ChapterInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `chapter` (`release_id`,`offset`,`title`,`description`) VALUES (?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ChapterEntity entity) {
        // Release id is bound with no null check, and offset is bound as a long.
        statement.bindString(1, entity.releaseId);
        statement.bindLong(2, entity.offset);
        // bindString takes no null, so a missing title or description goes through bindNull
        // instead.
        if (entity.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.title);
        }
        if (entity.description == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.description);
        }
    }
}
