/*
 * Acts as the body Room runs for two unrelated operations, switched on kind: reading image rows
 * into ImageEntity objects, and inserting one ReleaseGroupReleaseEntity inside a transaction. The
 * argument field holds the query in the first case and the entity in the second, so finalize()
 * must also switch on kind before touching it. The read closes its cursor on each call but keeps
 * the query, so call() can run again on the same instance.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import app.entity.ImageEntity;
import app.entity.ReleaseGroupReleaseEntity;
import kotlin.Unit;

/**
 * For kind 0, owner is an ImageDaoImpl and argument is the query, and call() reads ImageEntity
 * rows. For any other kind, owner is a ReleaseGroupDaoImpl and argument is a
 * ReleaseGroupReleaseEntity to insert.
 */
public final class ImageListCallable implements Callable {
    public final Object argument;
    public final int kind;
    public final Object owner;

    public ImageListCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }


    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // The cursor is opened without copying and without a cancellation signal, and the
                // finally closes it whatever happens.
                Cursor cursor = DBUtil.query(((ImageDaoImpl) owner).database, (RoomSQLiteQuery) argument, false, null);
                try {
                    int index = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int entityType = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int entityWidth = CursorUtil.getColumnIndexOrThrow(cursor, "width");

                    int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    List<ImageEntity> result = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String _tmpEntityId;
                        _tmpEntityId = cursor.getString(index);
                        EntityType _tmpEntityType;

                        String _tmp;
                        if (cursor.isNull(entityType)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(entityType);
                        }

                        // A null EntityType, whether from a NULL column or from any text the
                        // converter maps to null, aborts the whole read with
                        // IllegalStateException; the cursor is still closed.
                        _tmpEntityType = Converters.toEntityType(_tmp);
                        if (_tmpEntityType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                        int width;
                        String urlLargeOpt;
                        // width and url are read without isNull checks.
                        width = cursor.getInt(entityWidth);
                        urlLargeOpt = cursor.getString(url);

                        ImageEntity entity = new ImageEntity(_tmpEntityId, _tmpEntityType, width, urlLargeOpt);
                        result.add(entity);
                    }

                    return result;
                } finally {
                    cursor.close();
                }

            }
            default: {
                ReleaseGroupDaoImpl _this = (ReleaseGroupDaoImpl) owner;
                // setTransactionSuccessful is reached only after a successful insert; if insert
                // throws, endTransaction in the finally ends the transaction without it, so the
                // insert is rolled back and the exception reaches the caller.
                _this.database.beginTransaction();
                try {
                    _this.releaseGroupReleaseInsertion.insert((ReleaseGroupReleaseEntity) argument);

                    _this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _this.database.endTransaction();
                }

            }
        }

    }


    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a RoomSQLiteQuery in argument, so only it calls release(); the other
        // kind holds an entity and runs the default finalizer.
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

}
