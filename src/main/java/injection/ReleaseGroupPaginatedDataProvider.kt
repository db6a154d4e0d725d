/*
 * Pages the releases of one release group: construction loads page 0, loadPage asks the fetch use
 * case for 50 per page, and the list comes from the release bundle source observed for the handle
 * on the IO dispatcher; the given title is exposed unchanged.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.release.usecase.FetchReleaseByContextUseCase
import app.releases.HandleErrorReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import releasebundle.ReleaseBundleSource

class ReleaseGroupPaginatedDataProvider(
    private val handle: HandleKey,
    title: String?,
    private val releaseGroupId: String,
    releaseSource: ReleaseBundleSource,
    private val fetch: FetchReleaseByContextUseCase,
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
     * The use case result is returned as is and feeds error or onResult in the base class.
     */
    override suspend fun loadPage(page: Int) = fetch(handle, releaseGroupId, page, 50)
}
