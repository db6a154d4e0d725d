package K1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Thin adapter: androidx.room.util.CursorUtil; b(cursor, name) = getColumnIndexOrThrow. */
public final class a_2 {

    private a_2() {
    }

    public static int b(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
