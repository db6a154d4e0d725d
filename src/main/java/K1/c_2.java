package K1;

import androidx.room.util.StringUtil;

/** Thin adapter: androidx.room.util.StringUtil; b(count, builder) = appendPlaceholders(builder, count). */
public final class c_2 {

    private c_2() {
    }

    public static void b(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
