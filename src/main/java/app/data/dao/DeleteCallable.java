/*
 * Executes one of two shared statements, chosen by kind, with value bound to placeholder 1 inside
 * a transaction, and returns Unit. Kind 0 uses the actor DAO's actorUpdate statement, and any
 * other kind uses the user profile DAO's profileDelete statement. owner must be the DAO type that
 * matches kind.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteCallable implements Callable {
    public final int kind;
    public final String value;
    public final Object owner;

    /**
     * Both branches store the same owner and value, so kind alone decides which DAO call()
     * expects.
     */
    public DeleteCallable(String value, int kind, Object owner) {
        this.kind = kind;
        if (kind != 0) {
            this.owner = owner;
            this.value = value;
            return;
        }
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object call() {
        Unit unit;
        switch (this.kind) {
            case 0: {
                DeleteCallable actor = this;
                // This cast throws ClassCastException if a kind-0 instance was built with any
                // owner other than an ActorDaoImpl.
                ActorDaoImpl actorDao = (ActorDaoImpl) actor.owner;
                SharedSQLiteStatement _stmt = actorDao.actorUpdate;
                RoomDatabase __db = actorDao.database;
                SupportSQLiteStatement _stmt2 = _stmt.acquire();
                _stmt2.bindString(1, actor.value);
                // The outer finally gives the statement back even if beginTransaction() throws. The inner finally
                // runs endTransaction() on success or failure, and setTransactionSuccessful() runs only after executeUpdateDelete() returns normally.
                try {
                    __db.beginTransaction();
                    try {
                        // If this throws, setTransactionSuccessful is skipped, so endTransaction
                        // rolls the change back.
                        _stmt2.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        Unit unit2 = Unit.INSTANCE;
                        return unit2;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmt.release(_stmt2);
                }
            }
            // Every kind other than 0 lands here, for example 1 or 5, and needs a
            // UserProfileDao_Impl owner. The acquire, bind, transaction and release steps mirror
            // kind 0.
            default: {
                DeleteCallable actor = this;
                UserProfileDao_Impl user_impl = (UserProfileDao_Impl) actor.owner;
                SharedSQLiteStatement _stmt = user_impl.profileDelete;
                RoomDatabase __db = user_impl.database;
                SupportSQLiteStatement _stmt2 = _stmt.acquire();
                _stmt2.bindString(1, actor.value);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt2.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                        return unit;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    _stmt.release(_stmt2);
                }
            }
        }
    }
}
