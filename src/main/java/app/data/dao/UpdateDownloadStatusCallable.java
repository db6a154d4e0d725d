/*
 * Turns a FontSettings value into text with ReaderThemeDaoImpl.fontFamilyToString and writes it,
 * with a release id, through the reader theme DAO's shared updateFontSizeStatement inside a
 * transaction. Returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.FontSettings;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateDownloadStatusCallable implements Callable {
    public final ReaderThemeDaoImpl dao;
    public final FontSettings item;
    public final String releaseId;

    public UpdateDownloadStatusCallable(ReaderThemeDaoImpl readerThemeDaoImpl, FontSettings fontSettings, String str) {
        this.dao = readerThemeDaoImpl;
        this.item = fontSettings;
        this.releaseId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The DAO supplies the shared statement, the database and the converter that produces
        // parameter 1.
        ReaderThemeDaoImpl readerThemeDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = readerThemeDaoImpl.updateFontSizeStatement;
        RoomDatabase roomDatabase = readerThemeDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The static helper receives the DAO instance as its first argument; bindString rejects
        // null, so its result must be non-null.
        acquire.bindString(1, ReaderThemeDaoImpl.fontFamilyToString(readerThemeDaoImpl, this.item));
        acquire.bindString(2, this.releaseId);
        try {
            roomDatabase.beginTransaction();
            try {
                // The update commits only if it returns normally; otherwise endTransaction rolls
                // it back. The row count is ignored.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement is handed back to the DAO on every exit.
            sharedSQLiteStatement.release(acquire);
        }
    }
}
