/*
 * Pages the releases tied to one release id through the cached-fetch use case: construction loads
 * page 0, each loadPage requests 50 items, and the list comes from the release bundle source
 * observed for the same handle, collected on the IO dispatcher. The title passed in is exposed as
 * LiveData that this class never changes.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.release.usecase.FetchReleaseByContextCachedUseCase
import app.releases.HandleErrorReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import releasebundle.ReleaseBundleSource

class BannerPaginatedDataProvider(
    private val handle: HandleKey,
    title: String?,
    private val norleRelId: String,
    releaseSource: ReleaseBundleSource,
    private val fetchCached: FetchReleaseByContextCachedUseCase,
    scope: CoroutineScope,
    onResult: HandleErrorReference
) : PaginatedDataProvider<ReleaseBundle>(scope, onResult) {
    init {
        fetchFirstPage()
    }

    override val title: LiveData<String> = MutableLiveData(title)

    override val items: LiveData<List<ReleaseBundle>> = releaseSource.observe(handle)
        .asLiveData(Dispatchers.IO)

    /**
     * Page indices start at 0, as fetchFirstPage passes 0.
     */
    override suspend fun loadPage(page: Int) = fetchCached(
        handle, norleRelId, page, 50
    )
}
