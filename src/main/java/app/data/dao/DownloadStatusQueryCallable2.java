/*
 * Runs a stored Room query for one of two DAOs, chosen by kind. Kind 0 maps every row into a list
 * of DownloadItemStatusRecord and keeps its query for repeated calls, releasing it only when
 * finalized. Any other kind returns the first column of the first row as a String, or null, and
 * releases the query after that single call.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import app.entity.DownloadItemStatusRecord;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class DownloadStatusQueryCallable2 implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    /**
     * Both branches store the same owner and query.
     */
    public DownloadStatusQueryCallable2(Object owner, RoomSQLiteQuery queryArg, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.owner = owner;
            this.query = queryArg;
            return;
        }
        this.query = queryArg;
        this.owner = owner;
    }

    // For kind 0 the query is kept across calls and released only here
    @Override
    public void finalize() throws Throwable {
        if (kind == 0) {
            query.release();
        } else {
            // Other kinds release their query inside call(), so only the default Object
            // finalization runs here.
            super.finalize();
        }
    }

    @Override
    public Object call() {
        String string;
        switch (this.kind) {
            case 0: {
                BeatDatabase_Impl __db = ((DownloadDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // The list is sized to the row count up front, so an empty result gives an
                    // empty list rather than null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by position: 0 and 1 as text without NULL checks, 2 as
                        // the status text, and 3 as optional text.
                        String string2 = cursor.getString(0);
                        String mediaId = cursor.getString(1);
                        if (cursor.isNull(2)) {
                            string = null;
                        } else {
                            string = cursor.getString(2);
                        }
                        DownloadStatus2 downloadStatus = Converters.toDownloadStatus(string);
                        // A null status from the converter stops the whole call with
                        // IllegalStateException, so no partial list is returned; the finally still
                        // closes the cursor.
                        if (downloadStatus == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.DownloadStatus', but it was NULL.");
                        }
                        list.add(new DownloadItemStatusRecord(string2, mediaId, downloadStatus, cursor.isNull(3) ? null : cursor.getString(3)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
            default: {
                BeatDatabase_Impl __db = ((ReleaseDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Null comes back both for an empty result and for a NULL first column, so
                    // callers cannot tell the two apart.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        string = cursor.getString(0);
                    } else {
                        string = null;
                    }
                    return string;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }
    }
}
