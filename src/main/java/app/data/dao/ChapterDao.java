/*
 * Gives two reactive reads and one suspending bulk write for the chapter table through one
 * BeatDatabase_Impl. observeImages emits only whether any chapter row exists for a release,
 * observeImagesByReleaseId emits the rows themselves, and replaceImages inserts a list inside a
 * Room transaction; both flows watch the chapter table, so a write makes them emit again.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ChapterDao implements ImageDao {
    public final BeatDatabase_Impl database;
    public final ChapterInsertAdapter insertAdapter;

    @Override
    public final Flow observeImages(String releaseId) {
        // EXISTS always yields one row holding 0 or 1, which ChapterQueryCallable kind 0 turns
        // into a Boolean.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM chapter WHERE chapter.release_id = ?)", 1);
        roomSQLiteQueryAcquire.bindString(1, releaseId);

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"chapter"}, new ChapterQueryCallable(this, roomSQLiteQueryAcquire, 0));

    }


    @Override
    public final Object replaceImages(final List items, Continuation continuation) {
        // The whole list goes to insertAdapter in one transaction, so if one item fails the write
        // is rolled back as a whole.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.insertAdapter.insert(items);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Flow observeImagesByReleaseId(String releaseId) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM chapter WHERE chapter.release_id = ?", 1);
        roomSQLiteQueryAcquire.bindString(1, releaseId);

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"chapter"}, new ChapterListCallable(this, roomSQLiteQueryAcquire));

    }


    public ChapterDao(BeatDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new ChapterInsertAdapter(database);
    }
}
