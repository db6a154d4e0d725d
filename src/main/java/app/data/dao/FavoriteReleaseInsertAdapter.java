/*
 * Gives Room the SQL and the parameter binding for inserting favorite_release rows from
 * FavoriteReleaseEntity objects.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.FavoriteReleaseEntity;

public final class FavoriteReleaseInsertAdapter extends EntityInsertionAdapter {

    public FavoriteReleaseInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns the 0 bound below into NULL, so reference_id is written as NULL for
        // every row; OR IGNORE skips a row that breaks a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `favorite_release` (`reference_id`,`release_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        FavoriteReleaseEntity favoriteReleaseEntity = (FavoriteReleaseEntity) value;
        statement.bindLong(1, 0L);
        statement.bindString(2, favoriteReleaseEntity.releaseId);
        statement.bindString(3, favoriteReleaseEntity.userId);
    }
}
