package search

import app.data.dao.SearchQueryDao
import app.entity.SearchQueryEntity
import kotlinx.coroutines.flow.map
import search.SearchRepository.Companion.PREVIEW_SIZE

/**
 * The search screen's data: the catalogue search ([repository]) and the user's past queries
 * ([queries], the search_query table).
 */
class SearchQueryWriter(
    val repository: SearchRepository,
    private val queries: SearchQueryDao,
) {
    /** Stores [query] as the latest search of [userId] (the newest reference id comes first). */
    suspend fun resolve(userId: String?, query: String) {
        userId ?: return
        queries.saveSearchQuery(SearchQueryEntity(System.currentTimeMillis(), query, userId))
    }

    /** The past queries of [userId], newest first; none without a signed-in user. */
    @Suppress("UNCHECKED_CAST")
    fun loadQueriesWithUserId(userId: String?): kotlinx.coroutines.flow.Flow<List<String>> =
        if (userId == null) kotlinx.coroutines.flow.flowOf(emptyList())
        else (queries.observeSearchQueries(userId) as kotlinx.coroutines.flow.Flow<List<SearchQueryEntity>>)
            .map { rows -> rows.map { it.query } }

    suspend fun releases(query: String) = repository.searchReleases(query, 0, PREVIEW_SIZE)

    suspend fun actors(query: String) = repository.searchActors(query, 0, PREVIEW_SIZE)

    suspend fun series(query: String) = repository.searchSeries(query, 0, PREVIEW_SIZE)
}
