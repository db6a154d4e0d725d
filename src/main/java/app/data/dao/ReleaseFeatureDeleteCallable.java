/*
 * Deletes one user's release_feature rows whose entity_id is in a given list. It sizes the IN
 * clause to the list, binds the user id and then the ids, and runs the delete in its own
 * transaction. A fresh statement is compiled on each call and closed afterwards.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReleaseFeatureDeleteCallable implements Callable {
    public final ReleaseFeatureDaoImpl featureDao;
    public final List<String> entityIds;
    public final String userId;

    public ReleaseFeatureDeleteCallable(ReleaseFeatureDaoImpl releaseFeatureDaoImpl, List<String> list, String str) {
        this.featureDao = releaseFeatureDaoImpl;
        this.entityIds = list;
        this.userId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        StringBuilder sb = new StringBuilder("\n        DELETE \n        FROM release_feature \n        WHERE release_feature.user_id IS ? AND release_feature.entity_id IN (");
        int size = this.entityIds.size();
        // Adds one placeholder per id. For example, three ids give "?,?,?", so the statement has
        // four parameters with the user id first.
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        sb.append("\n");
        sb.append("        ");
        SupportSQLiteStatement statement = this.featureDao.database.compileStatement(sb.toString());
        String userId = this.userId;
        if (userId == null) {
            // With IS, a bound null matches rows whose user_id is null.
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // Ids start at parameter 2 because parameter 1 holds the user id.
        int i = 2;
        for (String entityId : this.entityIds) {
            statement.bindString(i, entityId);
            i++;
        }
        RoomDatabase database = this.featureDao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction is ended before the statement is closed, on success and failure
            // alike. If setTransactionSuccessful was not reached, the delete is rolled back.
            database.endTransaction();
            statement.close();
        }
    }
}
