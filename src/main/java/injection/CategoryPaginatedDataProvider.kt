package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.Rating
import app.handles.HandleKey
import app.playback4.ValueHolder
import app.rating2.HandleErrorReference
import deeplink.DeepLinkSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import rating.local.RatingLocalDataSource

class CategoryPaginatedDataProvider(
    private val handle: HandleKey,
    private val groupId: String,
    private val provider: DeepLinkSource,
    flow: ValueHolder,
    scope: CoroutineScope,
    onResult: HandleErrorReference
): PaginatedDataProvider<Rating>(scope, onResult) {
    init { fetchFirstPage() }

    /**
     * flow.value must hold a RatingLocalDataSource, or this cast throws ClassCastException while
     * the provider is being constructed.
     */
    override val items: LiveData<List<Rating>> = ((flow.value as RatingLocalDataSource).ratingsCache.observe(handle)
        .asLiveData(Dispatchers.IO))

    /**
     * The cast is repeated on every load, so provider.source must also be a RatingLocalDataSource;
     * pages hold 50.
     */
    override suspend fun loadPage(page: Int) = (provider.source as RatingLocalDataSource).cacheRating(
        handle, groupId, page, 50
    )
}
