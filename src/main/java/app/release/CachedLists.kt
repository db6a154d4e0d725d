package app.release

import app.config.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The lists of the release section cache (recommended releases), read as LoadRecommendedReleasesContinuation reads them. */
val ReleaseLocalDataSource.cachedListDao: CachedLists get() = CachedLists(cache)

class CachedLists(private val cache: SettingsStore) {
    /** The list cached under [key]; an empty list while none is. */
    fun observe(key: String): Flow<List<*>> = cache.observe(key).map { it as? List<*> ?: emptyList<Any>() }
}
