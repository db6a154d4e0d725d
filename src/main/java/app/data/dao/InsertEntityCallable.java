/*
 * Inserts one entity in its own transaction, with kind choosing the target: 0 sends a RatingEntity
 * through RatingDaoImpl's insertAdapter, and any other value sends a UserBaseChangeIdEntity
 * through UserBaseChangeDaoImpl's insertAdapter. owner and entity must match the kind, or the
 * casts throw ClassCastException. The call returns Unit on success.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import java.util.concurrent.Callable;

import kotlin.Unit;
import app.entity.RatingEntity;
import app.entity.UserBaseChangeIdEntity;

public final class InsertEntityCallable implements Callable {
    private final int kind;
    private final Object owner;
    private final Object entity;

    public InsertEntityCallable(int kind, Object owner, Object entity) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RatingDaoImpl dao = (RatingDaoImpl) owner;
                EntityInsertionAdapter statement = dao.insertAdapter;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the transaction back before the exception propagates.
                try {
                    statement.insert((RatingEntity) entity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                UserBaseChangeDaoImpl dao = (UserBaseChangeDaoImpl) owner;
                EntityInsertionAdapter adapter = dao.insertAdapter;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                // Same begin, mark-successful, end order as kind 0, for the same
                // rollback-on-failure reason.
                try {
                    adapter.insert((UserBaseChangeIdEntity) entity);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
