/*
 * Starts one repository fetch per filter concurrently in the caller's scope, all under a single
 * session id read beforehand, and returns their results in filter order.
 */
package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import common.result.Result
import kotlin.coroutines.Continuation

/**
 * Use-case for fetching releases by multiple context filters concurrently.
 */
class FetchReleasesByContextsBody(
    val repository: BookStatusRepository,
    val filters: Array<LibraryFilter>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<Result<Unit>> {
    override suspend fun invoke(scope: CoroutineScope): List<Result<Unit>> {
        val sessionId = repository.dispatchers.createNavigationState().first()
        val deferredResults = filters.map { context ->
            scope.async {
                repository.repository.fetchReleases(context, sessionId)
            }
        }
        // awaitAll waits for every fetch and fails if any one fails; with no filters it returns an
        // empty list.
        return deferredResults.awaitAll()
    }
}
