package app.data.dao;

import java.util.concurrent.Callable;

import app.entity.UserBookmarkEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class MultiUpdateCallable implements Callable {
    // 0 runs the bookmark adapter, any other value runs the release statement
    public final int kind;
    public final Object owner;
    public final Object update;

    public MultiUpdateCallable(int kind, Object owner, Object update) {
        this.kind = kind;
        this.owner = owner;
        this.update = update;
    }

    @Override
    public final Object call() {
        // owner must match kind: BookmarkDaoImpl for 0, ReleaseDaoImpl otherwise.
        switch (this.kind) {
            case 0: {
                BookmarkDaoImpl dao = (BookmarkDaoImpl) this.owner;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // update must be a UserBookmarkEntity here. setTransactionSuccessful() is reached only if insert() returns
                    // normally, while endTransaction() runs on every path.
                    dao.__insertionAdapterOfUserBookmarkEntity.insert((UserBookmarkEntity) this.update);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                ReleaseDaoImpl dao = (ReleaseDaoImpl) this.owner;
                SharedSQLiteStatement sharedStatement = dao.idStatement;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // update must be a String, bound at 1. The statement goes back through release() even
                // when executeUpdateDelete() throws.
                statement.bindString(1, (String) this.update);
                kotlin.Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        }
    }
}
