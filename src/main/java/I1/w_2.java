package I1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Thin adapter: androidx.room.SharedSQLiteStatement (room-runtime 2.6.1): a()=acquire(),
 * c(stmt)=release(stmt), b()=createQuery().
 */
public abstract class w_2 extends SharedSQLiteStatement {

    public w_2(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    @Override
    protected final String createQuery() {
        return b();
    }

    public SupportSQLiteStatement a() {
        return acquire();
    }

    public void c(SupportSQLiteStatement statement) {
        release(statement);
    }
}
