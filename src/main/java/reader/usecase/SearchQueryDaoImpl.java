/*
 * Implements SearchQueryDao on Room. observeSearchQueries binds a user id into a one-parameter
 * SELECT over search_query, highest reference_id first, and wraps it as a Flow that Room re-runs
 * when that table changes. saveSearchQuery runs an insert callable inside a transaction as a
 * suspend call.
 */
package reader.usecase;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import app.data.dao.SearchQueryCallable;
import app.data.dao.SearchQueryDao;
import app.data.dao.SearchQueryInsertAdapter;
import app.data.dao.SearchQueryTransactionCallable;
import app.entity.SearchQueryEntity;
import kotlinx.coroutines.flow.Flow;
import app.navigation2.SessionNavigationHolder;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import app.playback2.PlaybackHandlersHolder;

/**
 * observeSearchQueries and saveSearchQuery cast __db to BeatDatabase_Impl, so they need the
 * database constructor. On an instance built from the two holders, that cast throws
 * ClassCastException.
 */
public final class SearchQueryDaoImpl implements SearchQueryDao {
    public final Object __db;
    public final Object __insertAdapterOfSearchQueryEntity;

    // Reuses the two fields to hold a playback holder and a navigation holder
    public SearchQueryDaoImpl(PlaybackHandlersHolder playbackHandlersHolder, SessionNavigationHolder sessionNavigationHolder) {
        this.__db = playbackHandlersHolder;
        this.__insertAdapterOfSearchQueryEntity = sessionNavigationHolder;
    }

    /**
     * The insert adapter is built on the same database, so both fields refer to one database.
     */
    public SearchQueryDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
        this.__db = beatDatabase_Impl;
        this.__insertAdapterOfSearchQueryEntity = new SearchQueryInsertAdapter(beatDatabase_Impl);
    }

    @Override
    public Flow observeSearchQueries(String str) {
        // The argument count 1 matches the single ? placeholder, which the next line fills with
        // the user id.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT search_query.*\n        FROM search_query\n        WHERE search_query.user_id = ?\n        ORDER BY search_query.reference_id DESC\n        ", 1);
        acquire.bindString(1, str);
        // false runs the query outside a transaction; listing search_query makes Room re-query and
        // emit again whenever that table is written.
        return CoroutinesRoom.createFlow((BeatDatabase_Impl) this.__db, false, new String[]{"search_query"}, new SearchQueryCallable(this, acquire));
    }

    @Override
    public Object saveSearchQuery(SearchQueryEntity searchQueryEntity, Continuation saveSearchQueryContinuation) {
        // true runs the insert callable in a transaction; the result is delivered through the
        // given continuation.
        return CoroutinesRoom.execute((BeatDatabase_Impl) this.__db, true, new SearchQueryTransactionCallable(this, searchQueryEntity), saveSearchQueryContinuation);
    }
}
