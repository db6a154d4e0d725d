/*
 * Turns a SearchQueryEntity into one row of search_query through Room's insertion adapter. It uses
 * INSERT OR REPLACE, so a row that clashes on a unique or primary key is swapped for the new one.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SearchQueryEntity;

public final class SearchQueryInsertAdapter extends EntityInsertionAdapter {
    public SearchQueryInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        SearchQueryEntity searchQueryEntity = (SearchQueryEntity) obj;
        // referenceId goes to the first placeholder, which the SQL wraps in nullif.
        sqliteStatement.bindLong(1, searchQueryEntity.referenceId);
        sqliteStatement.bindString(2, searchQueryEntity.query);
        sqliteStatement.bindString(3, searchQueryEntity.userId);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL when referenceId is 0 and the given number otherwise; for
        // example, 7 is stored as 7.
        return "INSERT OR REPLACE INTO `search_query` (`reference_id`,`query`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }
}
