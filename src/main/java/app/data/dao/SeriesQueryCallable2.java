package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Saves mime types through MimeTypeDaoImpl in a transaction (argument: the entity list). Kind 0 is
 * the one its caller hands; series rows are read by SeriesQueryCallable, which keeps its query.
 */
public final class SeriesQueryCallable2 implements Callable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public SeriesQueryCallable2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        MimeTypeDaoImpl dao = (MimeTypeDaoImpl) owner;
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfMimeTypeEntity.insert((List) argument);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
