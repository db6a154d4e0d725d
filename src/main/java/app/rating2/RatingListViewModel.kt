/*
 * Holds the state for one release's rating list, keyed by release_id from the saved state. The
 * pager loads pages of ratings within viewModelScope, reports failures to handleError, and is
 * exposed as pageState for the fragment. userRating streams the user's own rating from a query,
 * skipping repeats, as LiveData.
 */
package app.rating2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.Rating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import app.function.ScreenNavigator
import app.playback4.SuspendingQuery
import app.playback4.ValueHolder
import injection.CategoryPaginatedDataProvider
import injection.PaginatedDataProvider
import javax.inject.Inject
import ui.paginated.PaginatedViewModel

class RatingListViewModel @Inject constructor(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    userRatingQuery: SuspendingQuery,
    deepLinkSource: ValueHolder,
    valueHolder: ValueHolder,
    savedState: SavedStateHandle
) : PaginatedViewModel<Rating>(eventTracker, router) {

    /**
     * requireArgument reads release_id from the saved state, and the pager, the user-rating query
     * and the screen properties all use this id.
     */
    val releaseId: String = requireArgument(savedState, "release_id")

    val pager = CategoryPaginatedDataProvider(
        requestId, releaseId,
        deepLinkSource, valueHolder, viewModelScope,
        ::handleError
    )

    override val pageState: PaginatedDataProvider<Rating> get() = pager

    /**
     * distinctUntilChanged stops equal consecutive ratings from rebinding the view, and asLiveData
     * collects on Dispatchers.IO while the LiveData is observed.
     */
    val userRating: LiveData<Rating?> = userRatingQuery(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    override fun screenProperties(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(emptyMap())
            // Each screen event carries the release id.
            this["release_id"] = releaseId
        }
    }
}
