package app.pagination

import app.handles.HandleKey
import no.rensavo.data.common.model.dto.ReleaseDto
import java.util.concurrent.ConcurrentHashMap

/**
 * The releases of the pages loaded so far for each paginated list (search, series, banner group,
 * category), in load order. The rows themselves are in the database.
 */
class PaginatedReleasesInMemoryCache {
    private val pages = ConcurrentHashMap<HandleKey, List<ReleaseDto>>()

    /** Appends a loaded page's releases to [key]'s list. */
    fun put(key: HandleKey, items: List<ReleaseDto>) {
        pages.merge(key, items) { old, new -> old + new }
    }
}
