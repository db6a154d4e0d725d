/*
 * Runs a stored Room query on NorleRelDaoImpl's database and turns each joined row into a
 * SectionNorleRelBannerRecord. Each record pairs a BannerEntity with a LayoutSectionRecord. call
 * resolves all ten column indexes up front, builds both objects from the same cursor row, and
 * closes the cursor in finally. The query is kept across calls and released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.BannerEntity;
import app.entity.LayoutSectionRecord;
import app.entity.SectionNorleRelBannerRecord;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads the layout's banners, each with its section; the query is released in finalize. */
public final class LayoutBannerQuery implements Callable<List<SectionNorleRelBannerRecord>> {
    public final NorleRelDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LayoutBannerQuery(NorleRelDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<SectionNorleRelBannerRecord> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // All ten columns must be present in one result row. A missing column makes
            // getColumnIndexOrThrow throw here, before any row is read.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_group_id");
            int linkTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link_type");
            int linkValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link_value");
            int styleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "style");
            int bannerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            // The list is sized to the row count, so an empty result gives an empty list.
            List<SectionNorleRelBannerRecord> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Banner id, entity id and entity type are read with no null check; subtitle and
                // title go through stringOrNull.
                BannerEntity banner = new BannerEntity(cursor.getString(bannerIdIndex), cursor.getString(entityIdIndex),
                        cursor.getString(entityTypeIndex), stringOrNull(cursor, subtitleIndex), stringOrNull(cursor, titleIndex));
                // The section constructor takes link value before link type, the reverse of the
                // order of the index lookups above. Swapping these two arguments would silently
                // exchange the fields.
                LayoutSectionRecord section = new LayoutSectionRecord(cursor.getString(nameIndex), cursor.getString(groupIdIndex),
                        stringOrNull(cursor, linkValueIndex), stringOrNull(cursor, linkTypeIndex), stringOrNull(cursor, styleIndex));
                rows.add(new SectionNorleRelBannerRecord(banner, section));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps SQL NULL to Java null instead of leaving it to getString. It is shared by the five
     * nullable columns.
     */
    private static String stringOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
