/*
 * Does one of two jobs, chosen by kind. For kind 0 it reads at most one reader settings row
 * through a ReaderThemeDaoImpl and rebuilds a ReaderThemeEntity, turning stored names back into
 * LineIntervalSettings, PaletteSettings and FontSettings values. For any other kind it inserts a
 * list through a FeatureDao's progress insertion adapter inside a transaction. The types of owner
 * and argument depend on kind and are cast inside call, and the kind 0 query is released in
 * finalize, not in call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.catalog.FontSettings;
import app.catalog.LineIntervalSettings;
import app.catalog.PaletteSettings;
import app.entity.ReaderThemeEntity;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReaderSettingsLoader implements Callable {
    // 0 loads the reader settings, any other value inserts a list of entities
    public final int kind;
    /**
     * A ReaderThemeDaoImpl for kind 0, a FeatureDao otherwise.
     */
    public final Object owner;
    /**
     * The RoomSQLiteQuery for kind 0, the List of entities to insert otherwise.
     */
    public final Object argument;

    public ReaderSettingsLoader(int c, Object object1, Object object2){
        this.kind = c;
        this.owner = object1;
        this.argument = object2;
    }

    @Override
    public final Object call() {
        ReaderThemeEntity readerSettingsEntity;

        switch (this.kind) {
            case 0:
                RoomDatabase roomDatabase = ((ReaderThemeDaoImpl) this.owner).database;

                Cursor query2 = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.argument, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "user_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "font_scale_factor");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "line_interval");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "palette");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "font");
                    // Only the first row is read; an empty result returns null instead of
                    // throwing.
                    if (query2.moveToFirst()) {
                        String string = query2.getString(columnIndexOrThrow);
                        double d = query2.getDouble(columnIndexOrThrow2);
                        String lineIntervalName = query2.getString(columnIndexOrThrow3);
                        LineIntervalSettings lineInterval;
                        // A stored name must match an enum constant exactly: MEDIUM maps to
                        // LineIntervalSettings.MEDIUM, while medium or any other text throws
                        // IllegalArgumentException naming the value; a NULL column makes the
                        // switch throw NullPointerException.
                        switch (lineIntervalName) {
                            case "MEDIUM":
                                lineInterval = LineIntervalSettings.MEDIUM;
                                break;
                            case "LARGE":
                                lineInterval = LineIntervalSettings.LARGE;
                                break;
                            case "SMALL":
                                lineInterval = LineIntervalSettings.SMALL;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(lineIntervalName));
                        }
                        String paletteName = query2.getString(columnIndexOrThrow4);
                        PaletteSettings palette;
                        // The same exact-name rule holds for the palette, which accepts only
                        // BLACK, SEPIA or WHITE.
                        switch (paletteName) {
                            case "BLACK":
                                palette = PaletteSettings.BLACK;
                                break;
                            case "SEPIA":
                                palette = PaletteSettings.SEPIA;
                                break;
                            case "WHITE":
                                palette = PaletteSettings.WHITE;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(paletteName));
                        }
                        String fontName = query2.getString(columnIndexOrThrow5);
                        FontSettings font;
                        // And for the font, which accepts only OPEN_SANS, PT_SERIF or SANS_SERIF.
                        switch (fontName) {
                            case "OPEN_SANS":
                                font = FontSettings.OPEN_SANS;
                                break;
                            case "PT_SERIF":
                                font = FontSettings.PT_SERIF;
                                break;
                            case "SANS_SERIF":
                                font = FontSettings.SANS_SERIF;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(fontName));
                        }
                        readerSettingsEntity = new ReaderThemeEntity(string, d, lineInterval, palette, font);
                    } else {
                        readerSettingsEntity = null;
                    }
                    return readerSettingsEntity;
                } finally {
                    // The cursor is closed on every path, including the conversion errors thrown
                    // above.
                    query2.close();
                }
            default:
                // Every kind other than 0 inserts, so the owner must be a FeatureDao and argument
                // a List.
                RoomDatabase roomDatabase2 = ((FeatureDao) owner).database;
                roomDatabase2.beginTransaction();
                try {
                    ((FeatureDao) owner).progressInsertAdapter.insert((List) this.argument);
                    // The whole batch and its commit share one transaction, so if any entity fails
                    // to insert, none of them is kept.
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a query to release; other kinds go on to Object's finalize.
        switch (kind) {
            case 0:
                ((RoomSQLiteQuery)this.argument).release();
                break;
            default:
                super.finalize();
        }
    }
}
