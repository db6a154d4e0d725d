package app.data.dao;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

import app.progress5.SeriesDaoImpl;
import kotlin.Unit;

/**
 * Two callables share this class, chosen by kind. 0 saves mime types through MimeTypeDaoImpl in a
 * transaction (argument: the entity list); any other kind reads the first series row of a query
 * through SeriesDaoImpl (argument: the query), as SeriesQueryCallable does.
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
        if (kind == 0) {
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
        return new SeriesQueryCallable((SeriesDaoImpl) owner, (RoomSQLiteQuery) argument).call();
    }
}
