/*
 * Turns an AggregatedRatingEntity into one row of aggregated_rating. Room calls createQuery for
 * the SQL and bind to fill its three placeholders. INSERT OR REPLACE lets a row that clashes on a
 * unique or primary key be swapped for the new one.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.AggregatedRatingEntity;

public final class AggregatedRatingInsertAdapter extends EntityInsertionAdapter {
    public AggregatedRatingInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        AggregatedRatingEntity aggregatedRatingEntity = (AggregatedRatingEntity) obj;
        // Indexes 1 to 3 follow the column order in createQuery, so reordering either side means
        // changing both.
        sqliteStatement.bindString(1, aggregatedRatingEntity.releaseId);
        sqliteStatement.bindDouble(2, aggregatedRatingEntity.value);
        Integer num = aggregatedRatingEntity.total;
        // A null total is stored as SQL NULL; otherwise the Integer is widened to a long, e.g. 12
        // binds as 12.
        if (num == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindLong(3, num.intValue());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `aggregated_rating` (`release_id`,`aggregated_rating_value`,`aggregated_rating_total`) VALUES (?,?,?)";
    }
}
