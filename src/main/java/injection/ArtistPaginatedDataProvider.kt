package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.ListItem
import app.catalog.PageMetadata
import app.handles.HandleKey
import artistresults.ArtistResultHolder
import artists.ArtistSearchHolder
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import meldelin.HandleErrorRef
import search.SearchRepository

class ArtistPaginatedDataProvider(
	private val handle: HandleKey,
	private val artistId: String?,
	flow: ArtistResultHolder,
	private val provider: ArtistSearchHolder,
	scope: CoroutineScope,
	onResult: HandleErrorRef
): PaginatedDataProvider<ListItem>(scope, onResult) {
	init { fetchFirstPage() }
	/**
	 * flow.value must be a SearchRepository; this cast runs once, during construction.
	 */
	override val items: LiveData<List<ListItem>> = (flow.value as SearchRepository).artists.observe(handle)
		.asLiveData(Dispatchers.IO)

	/**
	 * artistId may be null and is passed through unchanged; provider.value is cast again on each
	 * load, with 50 per page.
	 */
	override suspend fun loadPage(page: Int): Result<PageMetadata> = (provider.value as SearchRepository)
		.fetchArtists(handle, artistId, page, 50)
}
