/*
 * Runs one of two read queries, chosen by kind. SELECT_PRICE maps every cursor row to a
 * PriceEntity list for a PriceDaoImpl owner. Any other kind reads a single integer for a
 * TrackDaoImpl owner. The owner is cast according to kind, so a mismatched pair fails with
 * ClassCastException. For the price kind the query goes back to Room's pool in finalize; for the
 * other kind it goes back in call's finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.PriceEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class DaoQueryCallable implements Callable<Object> {

    /**
     * Kind value that selects the price query; any other value takes the single-integer path.
     */
    static final int SELECT_PRICE = 0;

    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public DaoQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case SELECT_PRICE:
                query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public Object call() {
        switch (kind) {
            case SELECT_PRICE: {
                PriceDaoImpl priceDaoImpl = (PriceDaoImpl) this.owner;
                RoomSQLiteQuery query2 = this.query;
                Cursor cursorC = DBUtil.query(priceDaoImpl.database, query2, false, null);
                try {
                    int indexRelease_id = CursorUtil.getColumnIndexOrThrow(cursorC, "release_id");
                    int indexCurrency = CursorUtil.getColumnIndexOrThrow(cursorC, "currency");
                    int indexPrice = CursorUtil.getColumnIndexOrThrow(cursorC, "price");
                    // The list is sized from the row count, so an empty result gives an empty
                    // list.
                    ArrayList arrayList = new ArrayList(cursorC.getCount());
                    while (cursorC.moveToNext()) {
                        // The price column is read with getFloat, so the stored value is narrowed
                        // to float.
                        arrayList.add(new PriceEntity(cursorC.getString(indexRelease_id), cursorC.getString(indexCurrency), cursorC.getFloat(indexPrice)));
                    }
                    return arrayList;
                } finally {
                    cursorC.close();
                }
            }
            default: {
                TrackDaoImpl trackDaoImpl = (TrackDaoImpl) this.owner;
                BeatDatabase_Impl beatDatabase_Impl = trackDaoImpl.database;
                Cursor cursor_c = DBUtil.query(beatDatabase_Impl, query, false, null);
                try {
                    // Returns the first column of the first row, or 0 when the result has no rows.
                    return cursor_c.moveToFirst() ? cursor_c.getInt(0) : 0;
                } finally {
                    cursor_c.close();
                    query.release();
                }
            }
        }
    }
}
