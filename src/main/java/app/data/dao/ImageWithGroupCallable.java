/*
 * Runs one of two Room operations chosen by kind: reading image rows that carry a release_group_id
 * into ReleaseGroupImageRecord objects, or inserting one ReleaseGroupEntity through the owner's
 * releaseGroupInsertion inside a transaction. The argument field is a RoomSQLiteQuery for kind 0
 * and, going by the cast in call(), a ReleaseGroupEntity otherwise, so both call() and finalize()
 * switch on kind before casting it. The owner is likewise cast to ImageDaoImpl for kind 0 and to
 * ReleaseGroupDaoImpl for any other kind.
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
import app.entity.ReleaseGroupEntity;
import app.entity.ReleaseGroupImageRecord;
import kotlin.Unit;

/**
 * For kind 0, owner is an ImageDaoImpl and argument is the query, and call() reads
 * ReleaseGroupImageRecord rows. For any other kind, owner is a ReleaseGroupDaoImpl and argument is
 * a ReleaseGroupDto to insert.
 */
public final class ImageWithGroupCallable implements Callable {
    public final Object argument;
    public final int kind;
    public final Object owner;

    public ImageWithGroupCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }


    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // Each call opens a fresh cursor on the same query and closes it in the finally,
                // leaving the query for later runs.
                Cursor cursor = DBUtil.query(((ImageDaoImpl) owner).database, (RoomSQLiteQuery) argument, false, null);
                try {
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");

                    // Indices are found by name once, so a result without release_group_id fails
                    // with IllegalArgumentException before the first row.
                    int releaseGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id");
                    List<ReleaseGroupImageRecord> result = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String _tmpEntityId;
                        _tmpEntityId = cursor.getString(entityIdIndex);
                        EntityType _tmpEntityType;
                        String _tmp;

                        if (cursor.isNull(entityTypeIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(entityTypeIndex);
                        }

                        // The converter receives null for a NULL entity_type; any null result
                        // stops the read with IllegalStateException, and the rows already read are
                        // discarded with the list.
                        _tmpEntityType = Converters.toEntityType(_tmp);
                        if (_tmpEntityType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }

                        int _tmpWidth;
                        // width, url and release_group_id have no isNull check and are read as
                        // stored.
                        _tmpWidth = cursor.getInt(widthIndex);
                        String _tmpUrl;

                        _tmpUrl = cursor.getString(urlIndex);
                        String _tmpReleaseGroupId;

                        _tmpReleaseGroupId = cursor.getString(releaseGroupIdIndex);

                        ReleaseGroupImageRecord item = new ReleaseGroupImageRecord(_tmpEntityId, _tmpEntityType, _tmpWidth, _tmpUrl, _tmpReleaseGroupId);
                        result.add(item);
                    }

                    return result;
                } finally {
                    cursor.close();
                }
            }
            default: {
                ReleaseGroupDaoImpl _this = (ReleaseGroupDaoImpl) owner;
                // The insert is marked successful only after it returns; an exception skips
                // setTransactionSuccessful, so endTransaction rolls the insert back and the
                // exception reaches the caller.
                _this.database.beginTransaction();
                try {
                    _this.releaseGroupInsertion.insert((ReleaseGroupEntity) argument);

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
        // Releasing applies only to kind 0, whose argument is the pooled query.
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
