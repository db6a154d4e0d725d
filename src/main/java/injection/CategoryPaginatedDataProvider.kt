package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.Rating
import app.handles.HandleKey
import app.playback4.ValueHolder
import app.catalog.PageMetadata
import app.releases.HandleErrorReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import common.result.Result
import rating.local.RatingRepository

class CategoryPaginatedDataProvider(
    private val handle: HandleKey,
    private val groupId: String,
    private val provider: ValueHolder,
    flow: ValueHolder,
    scope: CoroutineScope,
    onResult: HandleErrorReference
): PaginatedDataProvider<Rating>(scope, onResult) {
    init { fetchFirstPage() }

    /**
     * flow.value must hold a RatingRepository, or this cast throws ClassCastException while
     * the provider is being constructed.
     */
    override val items: LiveData<List<Rating>> = ((flow.value as RatingRepository).ratingsCache.observe(handle)
        .asLiveData(Dispatchers.IO))

    /**
     * The cast is repeated on every load, so provider.value must also be a RatingRepository;
     * pages hold 50.
     */
    override suspend fun loadPage(page: Int): Result<PageMetadata> = (provider.value as RatingRepository).cacheRating(
        handle, groupId, page, 50
    )
}
