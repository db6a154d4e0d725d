package app.release

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class WishlistReleasesLoader(
    private val repository: ReleaseDao2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, userId: String?) {
        collector.emitAll(
            if (userId == null) {
                // Without a user this emits one empty list and completes; otherwise it follows the
                // user's wishlist.
                flowOf(emptyList<Any>())
            } else {
                @Suppress("UNCHECKED_CAST")
                (repository.getWishlistReleases(userId) as kotlinx.coroutines.flow.Flow<Any>)
            },
        )
    }
}
