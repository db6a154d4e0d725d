package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Use-case for fetching releases by multiple context filters concurrently.
 */
class FetchReleasesByContextsBody(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    suspend operator fun invoke(scope: CoroutineScope, contexts: Array<LibraryFilter>): Any {
        // Session id is resolved once, before fan-out, so every concurrent request shares it.
        val sessionId = dispatchers.sessionIdFlow().first()
        val deferredResults = contexts.map { context ->
            scope.async {
                repository.fetchForContext(context, sessionId)
            }
        }
        // Results keep the order of contexts; awaitAll throws if any request fails.
        return deferredResults.awaitAll()
    }
}
