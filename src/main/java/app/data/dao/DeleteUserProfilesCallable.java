/*
 * Deletes every user_profile row whose master_user_id is among the given strings, in one
 * transaction, and returns Unit. The SQL is built on each call with one placeholder per list
 * entry, compiled on the DAO's database, bound in list order and closed afterwards.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;


import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteUserProfilesCallable implements Callable {
    public final UserProfileDao_Impl dao;
    public final List releaseIds;

    public DeleteUserProfilesCallable(UserProfileDao_Impl userProfileDao_Impl, List list) {
        this.dao = userProfileDao_Impl;
        this.releaseIds = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // An empty list yields the text IN () with nothing bound.
        StringBuilder start = new StringBuilder("DELETE FROM user_profile WHERE master_user_id IN (");
        // appends one placeholder per id
        StringUtil.appendPlaceholders(start, this.releaseIds.size());
        start.append(")");
        SupportSQLiteStatement compileStatement = this.dao.database.compileStatement(start.toString());
        Iterator it = this.releaseIds.iterator();
        // Bind indexes start at 1 and advance with the iterator, so [a, b] gives IN (?,?) with a
        // at 1 and b at 2.
        int i = 1;
        while (it.hasNext()) {
            // Each entry is cast to String, so a non-string entry throws ClassCastException.
            compileStatement.bindString(i, (String) it.next());
            i++;
        }
        this.dao.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // The statement is compiled fresh for each call rather than shared, so it is closed
            // here once the transaction has ended.
            compileStatement.close();
        }
    }
}
