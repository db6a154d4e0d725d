package I1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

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

    public M1.f_2 a() {
        return new M1.f_2(acquire());
    }

    public void c(M1.f_2 statement) {
        release(statement.statement);
    }
}
