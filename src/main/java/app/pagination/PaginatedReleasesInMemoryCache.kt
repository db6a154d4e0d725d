package app.pagination

import app.handles.HandleKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * The releases of the pages loaded so far for each paginated list (search, series, banner group,
 * category), in load order. The rows themselves are in the database.
 */
class PaginatedReleasesInMemoryCache {
    private val pages = MutableStateFlow<Map<HandleKey, List<ReleaseDto>>>(emptyMap())

    /** Appends a loaded page's releases to [key]'s list; [key]'s removeAction forgets the list. */
    fun put(key: HandleKey, items: List<ReleaseDto>) {
        key.removeAction = object : kotlin.jvm.functions.Function0<Unit> { override fun invoke() = remove(key) }
        pages.update { it + (key to it[key].orEmpty() + items) }
    }

    /** [key]'s releases so far, again after each page. */
    fun observe(key: HandleKey): Flow<List<ReleaseDto>> = pages.map { it[key].orEmpty() }.distinctUntilChanged()

    /** Forgets [key]'s pages (its list is gone). */
    fun remove(key: HandleKey) {
        pages.update { it - key }
    }
}
