/*
 * Maps a Room query result to a list of price rows in mode 0, read from a PriceDaoImpl's database,
 * or to track rows in any other mode, read from a TrackDaoImpl's database. Both paths look up
 * column indexes by name once, build one entity per row and close the cursor in finally.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;
import app.entity.PriceEntity;
import app.entity.TrackEntity;

public final class PriceTrackListQuery implements Callable {
    /**
     * 0 selects prices and any other value selects tracks; a source of the other DAO type throws
     * ClassCastException.
     */
    public final int mode;
    public final Object source;
    /**
     * Bound by the caller and only executed by call(); who releases it depends on mode.
     */
    public final RoomSQLiteQuery statement;

    public PriceTrackListQuery(Object source, RoomSQLiteQuery statement, int mode) {
        this.mode = mode;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                PriceDaoImpl priceDaoImpl = (PriceDaoImpl) this.source;
                Cursor cursor = DBUtil.query(priceDaoImpl.database, this.statement, false, null);
                ArrayList prices;
                try {
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    // The list is sized from getCount(); zero rows give an empty list.
                    prices = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String currency = cursor.getString(currencyIndex);
                        // price is read as a float, so stored values come back with float
                        // precision.
                        float price = cursor.getFloat(priceIndex);
                        prices.add(new PriceEntity(releaseId, currency, price));
                    }
                } finally {
                    cursor.close();
                }
                return prices;
            }
            default: {
                BeatDatabase_Impl database = ((TrackDaoImpl) this.source).database;
                RoomSQLiteQuery query = this.statement;
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList tracks;
                try {
                    // A missing column throws here before any row is read; the finally still
                    // closes the cursor and releases the query.
                    int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    tracks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String releaseId = cursor.getString(releaseIdIndex);
                        String trackId = cursor.getString(trackIdIndex);
                        int duration = cursor.getInt(durationIndex);
                        String title = cursor.getString(titleIndex);
                                                tracks.add(new TrackEntity(referenceId, releaseId, trackId, duration, title));
                    }
                } finally {
                    cursor.close();
                    // Only this mode calls h() on the query as soon as the cursor is closed. Mode
                    // 0 leaves statement.release() to finalize.
                    query.release();
                }
                return tracks;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            case 0:
                this.statement.release();
                return;
            default:
                // In track mode, finalize does not call statement.release(), because the read already
                // did.
                super.finalize();
                return;
        }
    }
}
