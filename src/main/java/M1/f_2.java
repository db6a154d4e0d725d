package M1;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Thin adapter: androidx.sqlite.db.SupportSQLiteStatement (sqlite 2.4.0) under the member letters
 * the DAOs use: m=bindString, W=bindNull, y=bindLong, s=bindDouble, p=executeUpdateDelete,
 * o0=executeInsert.
 */
public final class f_2 {

    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void m(int index, String value) {
        statement.bindString(index, value);
    }

    public void W(int index) {
        statement.bindNull(index);
    }

    public void y(int index, long value) {
        statement.bindLong(index, value);
    }

    public void s(int index, double value) {
        statement.bindDouble(index, value);
    }

    public int p() {
        return statement.executeUpdateDelete();
    }

    public long o0() {
        return statement.executeInsert();
    }
}
