/*
 * Pages artist search results for one handle: construction starts loading page 0, loadPage fetches
 * 50 per page and returns only page metadata, and the list comes from the artists flow observed
 * for that handle.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.ListItem
import app.catalog.PageMetadata
import app.handles.HandleKey
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.releases.HandleErrorReference
import search.SearchRepository

class ArtistPaginatedDataProvider(
	private val handle: HandleKey,
	private val artistId: String?,
	flow: SearchRepository,
	private val provider: SearchRepository,
	scope: CoroutineScope,
	onResult: HandleErrorReference
): PaginatedDataProvider<ListItem>(scope, onResult) {
	/**
	 * Runs before items is initialized, but the launched load reads only constructor properties,
	 * which are already set by then.
	 */
	init { fetchFirstPage() }
	override val items: LiveData<List<ListItem>> = flow.artists.observe(handle)
		.asLiveData(Dispatchers.IO)

	/**
	 * artistId (the search query) may be null and is passed through unchanged, with 50 per page.
	 */
	override suspend fun loadPage(page: Int): Result<PageMetadata> = provider
		.fetchArtists(handle, artistId, page, 50)
}
