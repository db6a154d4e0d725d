package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import common.result.Result
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import java.util.Collections

/**
 * Holds either a release map with a lazily built read-only snapshot,
 * or the dispatchers and repository used to load releases for a filter.
 */
class ReleaseMapCache {
    @JvmField
    val cache: Any

    @JvmField
    var snapshot: Any? = null

    /**
     * Fields are reused: cache holds the repository, snapshot the dispatchers, so only load() fits
     * this form.
     */
    constructor(dispatchers: SessionNavigationHolder, repository: ReleaseRepositoryImpl) {
        cache = repository
        snapshot = dispatchers
    }

    /**
     * Map form: only getSnapshot() fits; load() casts would fail.
     */
    constructor() {
        cache = HashMap<Any?, Any?>()
    }

    /**
     * Get or create a read-only snapshot of the cache.
     */
    @Synchronized
    fun getSnapshot(): Map<*, *> {
        // Built once from a copy, so later changes to cache are not seen.
        if (snapshot == null) {
            snapshot = Collections.unmodifiableMap(HashMap<Any?, Any?>(cache as Map<*, *>))
        }
        return snapshot as Map<*, *>
    }

    /**
     * Load releases for a context filter.
     */
    suspend fun load(filter: LibraryFilter): Result<Unit> {
        val sessionId = (snapshot as SessionNavigationHolder).createNavigationState().first()
        return (cache as ReleaseRepositoryImpl).fetchReleases(filter, sessionId)
    }
}
