/*
 * Runs the release DAO's shared catalog statement as an update or delete, with one id string as
 * its only argument. It runs inside a transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable {
    public final ReleaseDaoImpl dao;

    public final String id;

    public DeleteByIdCallable(ReleaseDaoImpl releaseDaoImpl, String str) {
        this.dao = releaseDaoImpl;
        this.id = str;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.catalogAdapter;
        RoomDatabase roomDatabase = this.dao.database;
        // acquire hands out the shared compiled statement; the outer finally gives it back with
        // release even if the transaction fails.
        SupportSQLiteStatement sqliteStatement = sharedSQLiteStatement.acquire();

        sqliteStatement.bindString(1, this.id);

        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // The change is committed only when success is marked before endTransaction; if
                // executeUpdateDelete throws, this step is skipped and endTransaction rolls the
                // change back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(sqliteStatement);
        }
    }
}
