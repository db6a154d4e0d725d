/*
 * Walks a paged collection page by page. Each round builds a page key from the running offset, a
 * page size and the key, loads it through client.api and appends the page's items. The first Error
 * is returned instead of the partial list.
 */
package app.api2

import app.logging.PageKeyFormatter
import app.model.PagedResult
import common.result.Result
import retrofit2.Response

class PaginatedCollectionFetcher(
    private val client: ApiCallSupport,
    keyFormatter: PageKeyFormatter
) {
    suspend fun <D, T> fetchAll(
        pageSize: HeaderPaginationHandler<D, T>,
        key: String,
        load: suspend (String) -> Response<D>
    ): Result<List<T>> {
        val items = ArrayList<T>()
        var offset: Int? = 0
        var hasMore = false
        do {
            // Releases and bookmarks are requested in pages of 100, everything else in pages of 20.
            val page = this.client.api(pageSize.getResult()) { load.invoke(PageKeyFormatter.format(requireNotNull(offset), if (key == "releases" || key == "bookmarks") 100 else 20, key)) }
            if (page is Result.Success) {
                items.addAll(page.data.items)
                // A page reporting offset 99 makes the next key start at 100. A null offset ends
                // the loop, so the requireNotNull above never sees null.
                offset = page.data.offset?.plus(1)
                hasMore = page.data.hasMore
            }
            if (page is Result.Error) {
                return Result.Error(page.error)
            }
        } while (hasMore && offset != null)
        return Result.Success(items)
    }
}
