package releasebundle

import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * A paginated list's releases (the pages loaded under one handle), in load order, each as the
 * stored release for the signed-in user.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ReleaseBundleSource(
    private val repository: ReleaseRepositoryImpl,
    private val sessions: SessionNavigationHolder,
) {
    fun observe(handle: HandleKey): Flow<List<ReleaseBundle>> =
        repository.paginatedReleasesInMemoryCache.observe(handle).flatMapLatest { releases ->
            if (releases.isEmpty()) flowOf(emptyList())
            else combine(releases.map { repository.releaseById(it.id, sessions.createNavigationState()) }) { bundles ->
                bundles.filterNotNull()
            }
        }
}
