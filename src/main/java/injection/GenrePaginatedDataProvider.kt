/*
 * Pages genre results for one genre id: construction loads page 0, loadPage requests 50 per page,
 * and the list is the genres flow observed for the handle.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.Actor
import app.catalog.PageMetadata
import app.handles.HandleKey
import app.search.usecase.SearchResultHolder
import common.result.Result
import meldelin.HandleErrorRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import search.SearchRepository

class GenrePaginatedDataProvider(
	val handle: HandleKey,
	val genreId: String,
	flow: SearchResultHolder,
	val provider: SearchResultHolder,
	scope: CoroutineScope,
	onResult: HandleErrorRef
): PaginatedDataProvider<Actor>(scope, onResult) {
	init { fetchFirstPage() }

	/**
	 * Cast happens while the object is built, so a flow holding anything but a SearchRepository
	 * fails construction with ClassCastException; provider is cast again on each load.
	 */
	override val items: LiveData<List<Actor>> = ((flow.value as SearchRepository).genres.observe(handle)
		.asLiveData(Dispatchers.IO))

	override suspend fun loadPage(page: Int): Result<PageMetadata> = (provider.value as SearchRepository)
		.fetchGenres(handle, genreId, page, 50)
}
