package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Write task shared by two DAOs: {@code kind} 0 inserts a list of prices,
 * any other kind runs the track DAO's shared statement.
 */
public final class DaoTaskCallable implements Callable<Object> {

    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Creates a task of the given {@code kind} bound to {@code owner} (the
     * DAO implementation) and {@code payload} (the price list, or the
     * identifier bound as the statement's only parameter).
     */
    public DaoTaskCallable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object call() {
        // Any kind other than 0 runs the track DAO's shared statement, with
        // the identifier as its sole bind parameter.
        if (kind != 0) {
            // Casts rely on the kind: non-zero needs a TrackDaoImpl owner and a String payload, or
            // a ClassCastException follows.
            TrackDaoImpl trackDaoImpl = (TrackDaoImpl) owner;
            SharedSQLiteStatement deleteTaskStatement = trackDaoImpl.trackDeleteStatement;
            RoomDatabase database = trackDaoImpl.database;
            SupportSQLiteStatement acquire = deleteTaskStatement.acquire();
            acquire.bindString(1, (String) payload);
            // setTransactionSuccessful() is reached only after executeUpdateDelete() returns normally; endTransaction() and the statement hand-back
            // through release() always run.
            try {
                database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                deleteTaskStatement.release(acquire);
            }
        }
        // Kind 0 inserts the payload list through the price DAO.
        PriceDaoImpl priceDaoImpl = (PriceDaoImpl) owner;
        RoomDatabase database = priceDaoImpl.database;
        // The whole list goes through one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket; a throw part way through skips setTransactionSuccessful().
        database.beginTransaction();
        try {
            priceDaoImpl.insertAdapter.insert((List) payload);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
