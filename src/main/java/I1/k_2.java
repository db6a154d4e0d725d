package I1;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

/**
 * Thin adapter: androidx.room.EntityInsertionAdapter (room-runtime 2.6.1): d(stmt, entity)=bind,
 * b()=createQuery, f=insert(T), e=insert(Iterable), g=insertAndReturnIdsList.
 */
public abstract class k_2<T> extends EntityInsertionAdapter<T> {

    public k_2(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    public abstract void d(SupportSQLiteStatement statement, T entity);

    @Override
    protected final String createQuery() {
        return b();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        d(statement, entity);
    }

    public final SupportSQLiteStatement a() {
        return acquire();
    }

    public final void c(SupportSQLiteStatement statement) {
        release(statement);
    }

    public final void f(T entity) {
        insert(entity);
    }

    public final void e(Iterable<? extends T> entities) {
        insert(entities);
    }

    public final List<Long> g(Collection<? extends T> entities) {
        return insertAndReturnIdsList(entities);
    }
}
