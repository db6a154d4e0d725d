/*
 * Deletes every banner_overlay row whose banner_id is in the given list, building the IN clause at
 * call time with one placeholder per id. For three ids the SQL ends in IN (?,?,?) and the ids are
 * bound to indexes 1, 2 and 3. The delete runs inside a transaction and the call returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BannerOverlayDeleteCallable implements Callable {
    private final BannerOverlayDaoImpl dao;
    private final ArrayList bannerIds;

    public BannerOverlayDeleteCallable(BannerOverlayDaoImpl dao, ArrayList bannerIds) {
        this.dao = dao;
        this.bannerIds = bannerIds;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder builder = new StringBuilder("DELETE FROM banner_overlay WHERE banner_id IN (");
        int size = bannerIds.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        String query = builder.toString();
        RoomDatabase db = dao.db;
        SupportSQLiteStatement statement = db.compileStatement(query);

        int index = 1;
        for (Object bannerId : bannerIds) {
            // Each id is cast to String, so a list holding other types fails here, before the
            // transaction begins.
            statement.bindString(index, (String) bannerId);
            index++;
        }

        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, and the freshly
            // compiled statement is closed on every path.
            db.endTransaction();
            statement.close();
        }
    }
}
