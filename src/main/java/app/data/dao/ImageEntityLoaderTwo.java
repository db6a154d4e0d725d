/*
 * Maps the rows of the held query, run on the image DAO's database, to ImageEntity objects built
 * from entity_id, entity_type, width and url. The four column indexes are found by name before the
 * loop, so a result without one of them fails before any row is read. The cursor is closed in
 * finally on every path. The query stays reusable across calls and is handed back to Room's pool
 * only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import app.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class ImageEntityLoaderTwo implements Callable<List<ImageEntity>> {
    public final ImageDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ImageEntityLoaderTwo(ImageDaoImpl imageDaoImpl, RoomSQLiteQuery roomQuery) {
        this.dao = imageDaoImpl;
        this.query = roomQuery;
    }

    @Override
    public List<ImageEntity> call() throws Exception {
        Cursor cursor2 = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int cursor_index_entity_id = CursorUtil.getColumnIndexOrThrow(cursor2, "entity_id");
            int cursor_index_entity_type = CursorUtil.getColumnIndexOrThrow(cursor2, "entity_type");
            int cursor_index_width = CursorUtil.getColumnIndexOrThrow(cursor2, "width");
            int cursor_index_url = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
            ArrayList arrayList = new ArrayList(cursor2.getCount());
            while (cursor2.moveToNext()) {
                String string = cursor2.getString(cursor_index_entity_id);
                // A NULL entity_type cell becomes null before Converters.toEntityType maps it to
                // an EntityType.
                String string2 = cursor2.isNull(cursor_index_entity_type) ? null : cursor2.getString(cursor_index_entity_type);
                EntityType entityType = Converters.toEntityType(string2);
                // If the mapped type is null the load throws IllegalStateException; no partial
                // list is returned.
                if (entityType != null) {
                    int i = cursor2.getInt(cursor_index_width);
                    String string3 = cursor2.getString(cursor_index_url);
                    arrayList.add(new ImageEntity(string, entityType, i, string3));
                } else {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
                }
            }
            return arrayList;
        } finally {
            cursor2.close();
        }
    }

    @Override
    public final void finalize() {
        // The query goes back to Room's pool only when this loader is finalized.
        this.query.release();
    }
}
