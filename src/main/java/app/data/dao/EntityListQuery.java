/*
 * Runs a bound Room query and turns its rows into entities. CoroutinesRoom.createFlow can call
 * call() again each time a watched table changes. Each call opens its own cursor on the source's
 * database, looks up the column indexes by name, builds one entity per row and closes the cursor
 * in finally. The statement stays bound across those calls and is freed only in finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import app.entity.ImageEntity;
import app.entity.ReleaseGroupEntity;

/**
 * Reads a cursor into a list in one of two modes. Mode 0 expects source to be an ImageDaoImpl and
 * yields ImageEntity rows. Any other mode expects a ReleaseGroupDaoImpl and yields
 * ReleaseGroupEntity rows. A mismatched source throws ClassCastException.
 */
public final class EntityListQuery implements Callable {
    /**
     * Picks the row mapping in call() and is read again in finalize(); any value other than 0
     * takes the release-group path.
     */
    public final int mode;
    public final Object source;
    /**
     * Bound by the caller before construction; call() only executes it, so the same statement can
     * run many times until finalize releases it.
     */
    public final RoomSQLiteQuery statement;

    public EntityListQuery(Object source, RoomSQLiteQuery statement, int mode) {
        this.mode = mode;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                ImageDaoImpl imageDaoImpl = (ImageDaoImpl) this.source;
                Cursor cursor = DBUtil.query(imageDaoImpl.database, this.statement, false, null);
                ArrayList images;
                try {
                    // Indexes are looked up once per call, so a missing column throws from
                    // getColumnIndexOrThrow before any row is read.
                    int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    // The list is sized from getCount(); a result with zero rows gives an empty
                    // list, not null.
                    images = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String entityId = cursor.getString(entityIdIndex);
                        // A NULL entity_type reaches the converter as null. If the converter
                        // returns null, the whole read fails with IllegalStateException and no
                        // partial list is returned.
                        EntityType entityType = Converters.toEntityType(cursor.isNull(entityTypeIndex) ? null : cursor.getString(entityTypeIndex));
                        if (entityType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                        }
                        int width = cursor.getInt(widthIndex);
                        String url = cursor.getString(urlIndex);
                        images.add(new ImageEntity(entityId, entityType, width, url));
                    }
                } finally {
                    // Closing in finally frees the cursor even when a row throws; the statement is
                    // left bound for the next call.
                    cursor.close();
                }
                return images;
            }
            default: {
                ReleaseGroupDaoImpl releaseGroupDaoImpl = (ReleaseGroupDaoImpl) this.source;
                Cursor cursor = DBUtil.query(releaseGroupDaoImpl.database, this.statement, false, null);
                ArrayList releaseGroups;
                try {
                    int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int releaseGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_group_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    releaseGroups = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String releaseGroupId = cursor.getString(releaseGroupIdIndex);
                        String name = cursor.getString(nameIndex);
                        // description is the only column here checked with isNull, so it is the
                        // only field that can become null.
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        releaseGroups.add(new ReleaseGroupEntity(referenceId, releaseGroupId, name, description));
                    }
                } finally {
                    cursor.close();
                }
                return releaseGroups;
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the statement, so it goes back to Room's query pool only when this
        // object is collected, not after each run.
        switch (mode) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
