package app.handles

import app.catalog.Rating
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.RatingDto

/** The pages of ratings read so far, in memory, per list ([HandleKey]); each page is added at the end. */
class RatingsCache {
    private val pages = MutableStateFlow<Map<HandleKey, List<RatingDto>>>(emptyMap())

    fun put(key: HandleKey, ratings: List<RatingDto>) =
        pages.update { it + (key to it[key].orEmpty() + ratings) }

    fun observe(key: HandleKey): Flow<List<Rating>> =
        pages.map { it[key].orEmpty().map(AccessFactory.ratingMapper) }
}
