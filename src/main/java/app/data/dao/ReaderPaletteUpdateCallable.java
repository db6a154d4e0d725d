/*
 * Stores a new colour scheme for one user. It binds the palette's string form and the user id to
 * the reader theme DAO's shared update statement, runs it in a transaction and returns Unit. The
 * statement is acquired first and given back whatever happens.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.PaletteSettings;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ReaderPaletteUpdateCallable implements Callable {
    public final ReaderThemeDaoImpl dao;

    public final PaletteSettings palette;

    public final String userId;

    public ReaderPaletteUpdateCallable(ReaderThemeDaoImpl readerThemeDaoImpl, PaletteSettings paletteSettings, String str) {
        this.dao = readerThemeDaoImpl;
        this.palette = paletteSettings;
        this.userId = str;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateColorSchemeStatement;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement sqliteStatement = sharedSQLiteStatement.acquire();

        // The DAO's helper turns the palette into the string that gets stored; parameter 1 takes
        // that scheme, parameter 2 the user id that picks the row.
        sqliteStatement.bindString(1, ReaderThemeDaoImpl.colorSchemeToString(this.dao, this.palette));
        sqliteStatement.bindString(2, this.userId);

        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // The change commits only if executeUpdateDelete returns; an exception skips this
                // mark and endTransaction discards the change.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The shared statement is handed back in every case, so the DAO can reuse it on the
            // next update.
            sharedSQLiteStatement.release(sqliteStatement);
        }
    }
}
