/*
 * Room data access object for bookmarks and user bookmarks in one database. Read methods acquire a
 * pooled RoomSQLiteQuery, bind its placeholders in SQL order and hand it to a callable. One-shot
 * reads go through CoroutinesRoom.execute, while the observe methods return a Flow from createFlow
 * that re-runs its query whenever the bookmark or user_bookmark table changes. Write methods run
 * their callable with the transaction flag set. Three methods delegate to the interface's default
 * bodies, passing this dao as the receiver.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.internal.Converters;
import app.entity.BookmarkEntity;
import app.entity.UserBookmarkEntity;
import app.query.QueryBinding;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import progress.store.DeleteQuery;

public final class BookmarkDaoImpl implements ContentStore {
    /**
     * Callables built here receive this dao and reach the database and adapters through these
     * public fields; ReleaseBatchCallable case 0, for example, uses database and the user bookmark
     * insertion adapter.
     */
    public final BeatDatabase_Impl database;
    public final BookmarkInsertAdapter insertBookmarkAdapter;
    public final UserBookmarkInsertAdapter __insertionAdapterOfUserBookmarkEntity;
    public final BookmarkDeleteStatement updateBookmarkAdapter;
    public final UserBookmarkDelete deleteUserBookmarkAdapter;
    public final BookmarkDeleteByEntity insertReleaseAdapter;
    public final DeleteQuery sharedStatement;
    public final Converters converters = new Converters();

    /**
     * Every adapter and statement is built once against the same database and reused across calls.
     */
    public BookmarkDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
        this.database = beatDatabase_Impl;
        this.insertBookmarkAdapter = new BookmarkInsertAdapter(this, beatDatabase_Impl);
        this.__insertionAdapterOfUserBookmarkEntity = new UserBookmarkInsertAdapter(beatDatabase_Impl);
        this.updateBookmarkAdapter = new BookmarkDeleteStatement(beatDatabase_Impl);
        this.deleteUserBookmarkAdapter = new UserBookmarkDelete(beatDatabase_Impl);
        this.insertReleaseAdapter = new BookmarkDeleteByEntity(beatDatabase_Impl);
        this.sharedStatement = new DeleteQuery(beatDatabase_Impl, 1);
    }

    @Override
    public final Object deleteItem(String str, String str2, Continuation replaceBookmarksContinuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateByTwoStringsCallable(this, str, str2), replaceBookmarksContinuation);
    }

    @Override
    public final Object fetchRemote(String str, Continuation postBookmarkContinuation) {
        // The second argument to acquire is the number of placeholders in the SQL, here one.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM bookmark\n        WHERE bookmark.bookmark_id = ?\n        ", 1);
        CancellationSignal cancellationSignal = QueryBinding.bindWithSignal(acquire, 1, str);
        // Passing the signal lets Room cancel the running query when the calling coroutine is
        // cancelled; false means no transaction is opened for this read.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new BookmarkQueryCallable(0, this, acquire), postBookmarkContinuation);
    }

    @Override
    public final Object findByName(String str, String str2, Continuation findBookmarkContinuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM bookmark\n        WHERE bookmark.bookmark_id = ?\n            AND bookmark.entity_id = ?\n            AND bookmark.entity_type = 'release'\n        ", 2);
        // The second method argument fills bookmark_id and the first fills entity_id, so callers
        // must pass them in that order; entity_type is fixed to 'release' in the SQL.
        acquire.bindString(1, str2);
        acquire.bindString(2, str);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new BookmarkLookupCallable(0, this, acquire), findBookmarkContinuation);
    }

    @Override
    public final Object insertAll(ArrayList arrayList, Continuation replaceBookmarksContinuation) {
        // Inserts the whole list inside one transaction through ReleaseBatchCallable case 0, so
        // either every user bookmark is written or the batch is rolled back.
        return CoroutinesRoom.execute(this.database, true, new ReleaseBatchCallable(0, this, arrayList), replaceBookmarksContinuation);
    }

    @Override
    public final Object loadRemote(String str, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ClearByIdCallable(this, str), continuation);
    }

    @Override
    public final Object moveItem(String str, BookmarkEntity bookmarkEntity, String str2, Continuation moveBookmarkContinuation) {
        // Runs the interface's default body with this dao as the receiver.
        return ContentStore.DefaultImpls.moveItem(this, str, bookmarkEntity, str2, moveBookmarkContinuation);
    }

    @Override
    public final Flow observeItem(String str, String str2) {
        // user_bookmark is joined on both bookmark id and user id, so only bookmarks of the given
        // user are counted; the first argument is the user id and the second the entity id.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*)\n        FROM bookmark\n        INNER JOIN user_bookmark\n            ON bookmark.bookmark_id = user_bookmark.bookmark_id\n            AND user_bookmark.user_id = ?\n        WHERE bookmark.entity_id = ?\n            AND bookmark.entity_type = 'release'\n        ", 2);
        acquire.bindString(1, str);
        acquire.bindString(2, str2);
        // Both joined tables are listed so that a change to either one makes the flow re-query and
        // emit again.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmark", "user_bookmark"}, new ReleaseCountCallable2(0, this, acquire));
    }

    @Override
    public final Flow observeList(String str, String str2) {
        // Same join and bindings as observeItem, but it selects the bookmark columns instead of a
        // count.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT bookmark.*\n            FROM bookmark\n            INNER JOIN user_bookmark\n                ON bookmark.bookmark_id = user_bookmark.bookmark_id\n                AND user_bookmark.user_id = ?\n            WHERE bookmark.entity_id = ?\n                AND bookmark.entity_type = 'release'\n        ", 2);
        acquire.bindString(1, str);
        acquire.bindString(2, str2);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"bookmark", "user_bookmark"}, new BookmarkListOrDeleteCallable(0, this, acquire));
    }

    @Override
    public final Object publishItem(UserBookmarkEntity userBookmarkEntity, Continuation continuation) {
        // The true flag makes Room run the callable inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new MultiUpdateCallable(0, this, userBookmarkEntity), continuation);
    }

    @Override
    public final Object refreshItem(String str, String str2, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateTwoStringsCallable(this, str, str2), continuation);
    }

    @Override
    public final Object reorderItems(String str, String str2, List list, Continuation reorderBookmarksContinuation) {
        return ContentStore.DefaultImpls.reorderItems(this, str, str2, list, reorderBookmarksContinuation);
    }

    @Override
    public final Object saveAll(List list, Continuation replaceBookmarksContinuation) {
        return CoroutinesRoom.execute(this.database, true, new MultiTaskCallable(0, this, list), replaceBookmarksContinuation);
    }

    @Override
    public final Object saveItem(String str, BookmarkEntity bookmarkEntity, Continuation persistBookmarkSuspend) {
        return ContentStore.DefaultImpls.saveItem(this, str, bookmarkEntity, persistBookmarkSuspend);
    }

    @Override
    public final Object updateItem(final BookmarkEntity bookmarkEntity, Continuation continuation) {
        // The lambda inserts through the bookmark insertion adapter within a transaction and
        // returns Unit, which is what the coroutine resumes with.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.insertBookmarkAdapter.insert(bookmarkEntity);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
