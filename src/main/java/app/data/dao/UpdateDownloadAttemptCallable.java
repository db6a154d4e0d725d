/*
 * Binds five values to the media progress DAO's shared updateProgressAdapter statement and runs it
 * in a transaction, returning the number of rows changed as an Integer. The first three parameters
 * are nullable and become SQL NULL when absent. The release id and user id are bound as strings at
 * 4 and 5.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class UpdateDownloadAttemptCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    public final String failureReason;
    public final Float downloadAttempt;
    public final OffsetDateTime dateTime;
    public final String releaseId;
    public final String userId;

    public UpdateDownloadAttemptCallable(MediaProgressDaoImpl mediaProgressDaoImpl, String str, Float f, OffsetDateTime offsetDateTime, String str2, String str3) {
        this.dao = mediaProgressDaoImpl;
        this.failureReason = str;
        this.downloadAttempt = f;
        this.dateTime = offsetDateTime;
        this.releaseId = str2;
        this.userId = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        MediaProgressDaoImpl mediaProgressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = mediaProgressDaoImpl.updateProgressAdapter;
        RoomDatabase roomDatabase = mediaProgressDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        String str = this.failureReason;
        // A null failure reason is bound as NULL, since bindString rejects null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Float f = this.downloadAttempt;
        if (f == null) {
            acquire.bindNull(2);
        } else {
            // The Float is widened to double for bindDouble; 0.1f is bound as 0.10000000149011612.
            acquire.bindDouble(2, f.floatValue());
        }
        // Converters turns the date into text; a null result from the converter is bound as NULL.
        String fromOffsetDateTime = Converters.fromOffsetDateTime(this.dateTime);
        if (fromOffsetDateTime == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, fromOffsetDateTime);
        }
        // bindString rejects null, so releaseId and userId must be set.
        acquire.bindString(4, this.releaseId);
        acquire.bindString(5, this.userId);
        try {
            roomDatabase.beginTransaction();
            try {
                // executeUpdateDelete returns the affected row count, 0 when no row matched; it is
                // returned after the transaction is marked successful.
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                roomDatabase.setTransactionSuccessful();
                return valueOf;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The shared statement goes back to the DAO whether or not the update succeeds.
            sharedSQLiteStatement.release(acquire);
        }
    }
}
