/*
 * Updates one user's line interval. It converts lineInterval to its stored string with
 * ReaderThemeDaoImpl.fontSizeToString, binds that string and the user id to the DAO's shared
 * statement, and runs the update in a transaction. The statement goes back to the shared pool in
 * the outer finally, after the transaction ends, whether or not the update throws.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.catalog.LineIntervalSettings;
import java.util.concurrent.Callable;
import kotlin.Unit;

/** Writes the user's line interval through the DAO's shared line_interval statement. */
public final class UpdateLineSpacingCallable implements Callable<Unit> {
    public final ReaderThemeDaoImpl dao;
    public final LineIntervalSettings lineInterval;
    public final String userId;

    public UpdateLineSpacingCallable(ReaderThemeDaoImpl dao, LineIntervalSettings lineInterval, String userId) {
        this.dao = dao;
        this.lineInterval = lineInterval;
        this.userId = userId;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = dao.updateFontFamilyStatement.acquire();
        // The converted value goes to position 1 and the user id to position 2. Binding happens
        // before the transaction starts.
        statement.bindString(1, ReaderThemeDaoImpl.fontSizeToString(dao, lineInterval));
        statement.bindString(2, userId);
        try {
            dao.database.beginTransaction();
            try {
                // If no row matches userId, nothing changes and the call still returns Unit.
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.updateFontFamilyStatement.release(statement);
        }
    }
}
