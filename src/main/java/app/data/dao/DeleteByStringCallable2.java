/*
 * Runs the release group DAO's shared pendingRemovalInsertion statement as an update or delete,
 * with one string as its only argument. It runs inside a transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByStringCallable2 implements Callable {
    public final ReleaseGroupDaoImpl dao;

    public final String value;

    public DeleteByStringCallable2(ReleaseGroupDaoImpl ReleaseGroupDaoImpl2, String str) {
        this.dao = ReleaseGroupDaoImpl2;
        this.value = str;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.pendingRemovalInsertion;
        RoomDatabase roomDatabase = this.dao.database;
        // The statement belongs to the DAO and is reused; the outer finally gives it back after
        // every run, successful or not.
        SupportSQLiteStatement sqliteStatement = sharedSQLiteStatement.acquire();

        sqliteStatement.bindString(1, this.value);

        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // Only a successful executeUpdateDelete reaches this mark, so a failure leaves
                // endTransaction to roll the change back.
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
