/*
 * Binds five values to the media progress DAO's shared deleteProgressAdapter statement and runs it
 * in a transaction, returning the number of rows affected. The attempt and date are nullable and
 * become SQL NULL when absent. key, userId and status fill parameters 3 to 5 in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class UpdateDownloadInfoCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    public final Integer attempt;
    public final OffsetDateTime dateTime;
    public final String key;
    public final String userId;
    public final String status;

    public UpdateDownloadInfoCallable(MediaProgressDaoImpl mediaProgressDaoImpl, Integer num, OffsetDateTime offsetDateTime, String str, String str2, String str3) {
        this.dao = mediaProgressDaoImpl;
        this.attempt = num;
        this.dateTime = offsetDateTime;
        this.key = str;
        this.userId = str2;
        this.status = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        MediaProgressDaoImpl mediaProgressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = mediaProgressDaoImpl.deleteProgressAdapter;
        RoomDatabase roomDatabase = mediaProgressDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        Integer num = this.attempt;
        // A null attempt is bound as NULL, keeping it apart from 0.
        if (num == null) {
            acquire.bindNull(1);
        } else {
            // The int is widened to long for bindLong, so 3 binds as 3L.
            acquire.bindLong(1, num.intValue());
        }
        // Converters turns the date into text; a null result is bound as NULL.
        String fromOffsetDateTime = Converters.fromOffsetDateTime(this.dateTime);
        if (fromOffsetDateTime == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, fromOffsetDateTime);
        }
        // The three strings go to parameters 3, 4 and 5 in the order key, userId, status;
        // bindString rejects null, so all three must be set.
        acquire.bindString(3, this.key);
        acquire.bindString(4, this.userId);
        acquire.bindString(5, this.status);
        try {
            roomDatabase.beginTransaction();
            try {
                // The affected row count is boxed and returned after the transaction is marked
                // successful; a throw rolls the change back instead.
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                roomDatabase.setTransactionSuccessful();
                return valueOf;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
