/*
 * Reads at most one mime type row from a bound query and turns it into a MimeTypeEntity, or
 * returns null when the query yields no row. The query serves this single call only: it is
 * released in the same finally block that closes the cursor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.catalog.MediaEntityType;
import app.entity.MimeTypeEntity;

public final class MimeTypeCallable implements Callable {
    public final MimeTypeDaoImpl this$0;
    public final RoomSQLiteQuery val$_statement;

    public MimeTypeCallable(MimeTypeDaoImpl mimeTypeDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = mimeTypeDaoImpl;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.this$0.__db, this.val$_statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "entity_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "entity_type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "mime_type");
            MimeTypeEntity mimeTypeEntity = null;
            // Only the first row is read; any further matches are ignored.
            if (query.moveToFirst()) {
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                MediaEntityType mediaEntityType = null;
                // The stored text is compared with each MediaEntityType constant's name exactly
                // and case-sensitively, and the loop stops at the first match.
                if (string2 != null) {
                    MediaEntityType[] values = MediaEntityType.values();
                    int length = values.length;
                    for (int i10 = 0; i10 < length; i10++) {
                        MediaEntityType mediaEntityType2 = values[i10];
                        if (mediaEntityType2.name().equals(string2)) {
                            mediaEntityType = mediaEntityType2;
                            break;
                        }
                    }
                }
                // A NULL entity_type and a text that matches no constant both end here, so a row
                // with an unknown type makes the whole read fail instead of returning null.
                if (mediaEntityType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.MimeTypeEntityType', but it was NULL.");
                }
                String string3 = query.getString(columnIndexOrThrow3);
                mimeTypeEntity = new MimeTypeEntity(string, mediaEntityType, string3);
            }
            return mimeTypeEntity;
        } finally {
            query.close();
            // Released after every call, so an instance must not be called a second time.
            this.val$_statement.release();
        }
    }
}
