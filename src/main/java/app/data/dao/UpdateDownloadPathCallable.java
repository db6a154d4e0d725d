/*
 * Turns a LineIntervalSettings value into text with ReaderThemeDaoImpl.fontSizeToString and writes
 * it, with a release id, through the reader theme DAO's shared updateColorSchemeStatement inside a
 * transaction. Returns Unit, and the row count is not reported.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.LineIntervalSettings;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateDownloadPathCallable implements Callable {
    public final ReaderThemeDaoImpl dao;
    public final LineIntervalSettings source;
    public final String releaseId;

    public UpdateDownloadPathCallable(ReaderThemeDaoImpl readerThemeDaoImpl, LineIntervalSettings lineIntervalSettings, String str) {
        this.dao = readerThemeDaoImpl;
        this.source = lineIntervalSettings;
        this.releaseId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The DAO provides the shared statement, the database and the converter used for the first
        // parameter.
        ReaderThemeDaoImpl readerThemeDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = readerThemeDaoImpl.updateColorSchemeStatement;
        RoomDatabase roomDatabase = readerThemeDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The static helper takes the DAO instance as its first argument; its text result is bound
        // at 1, which bindString requires to be non-null.
        acquire.bindString(1, ReaderThemeDaoImpl.fontSizeToString(readerThemeDaoImpl, this.source));
        // The release id fills parameter 2 and must not be null.
        acquire.bindString(2, this.releaseId);
        try {
            roomDatabase.beginTransaction();
            try {
                // The update commits only if it returns normally; a throw lets endTransaction roll
                // back, and the outer finally still releases the statement.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
