/*
 * Pages release search results for a query: construction loads page 0, each loadPage has the
 * syncer fetch 50 results for that page, and the list comes from the release bundle source
 * observed for the handle. No title is overridden, so the base class's title, which holds no
 * value, is kept.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.release.usecase.ChapterSyncer
import app.releases.HandleErrorReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import releasebundle.ReleaseBundleSource

class SearchPaginatedDataProvider(
    private val handle: HandleKey,
    private val query: String,
    releaseSource: ReleaseBundleSource,
    private val syncer: ChapterSyncer,
    scope: CoroutineScope,
    onResult: HandleErrorReference
) : PaginatedDataProvider<ReleaseBundle>(scope, onResult) {
    init { fetchFirstPage() }

    override val items: LiveData<List<ReleaseBundle>> = releaseSource.observe(handle)
        .asLiveData(Dispatchers.IO)

    override suspend fun loadPage(page: Int) = syncer.syncChapter(handle,
        query, page, 50)
}
