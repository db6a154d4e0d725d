/*
 * Backs a screen listing the bookmarks of one release. The release id read from saved state keys
 * the bookmark flow, an initial fetch and the screen properties. The list comes from a flow
 * exposed as LiveData, while the fetch only drives a loading flag and error handling.
 * dispatchResult sends failures to one-shot event channels or to the base class's handleError.
 */
package bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.error.ConcurrentStreamingError
import app.error.MeteredNetworkError
import app.error.OfflineError
import app.error.SessionExpiredError
import app.error2.DataSourceError
import app.function.ScreenNavigator
import app.livedata.postUnit
import app.base.BaseViewModel2
import bookmark.BookmarkSource
import bookmark.DeleteBookmarkUseCase
import bookmark.FetchBookmarksUseCase
import bookmark.StreamUseCase
import common.result.Result.Error as ErrorResult
import app.event.ActorEventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.PlayBookmarkUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import kotlinx.coroutines.flow.distinctUntilChanged

class BookmarksViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    bookmarkFlowFactory: BookmarkSource,
    val fetchBookmarksUseCase: FetchBookmarksUseCase,
    val playBookmarkUseCase: PlayBookmarkUseCase,
    val streamUseCase: StreamUseCase,
    val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    val meteredNetworkChecker: UpdateStreamOnlyOnWifiSettingUseCase,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {
    /**
     * Declared before bookmarksLiveData and the init block because Kotlin runs initializers in
     * declaration order, and both read this value.
     */
    val releaseId: String = requireArgument(savedState, "release_id")

    /**
     * Carries a string when a session-expired error arrives; the other three channels only signal
     * offline, confirm-needed metered and concurrent-streaming errors.
     */
    val playbackEvent = ActorEventChannel<String>()
    val offlineEvent = ActorEventChannel<Unit>()
    val meteredEvent = ActorEventChannel<Unit>()
    val deleteEvent = ActorEventChannel<Unit>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /** Rows (by index in the shown list) chosen with the screen's select-all box: they offer delete. */
    val selectedIndices = mutableSetOf<Int>()

    /**
     * Adding an index already present, or removing one that is absent, leaves the set unchanged.
     */
    fun selectBookmarkAtIndex(index: Int, isSelected: Boolean) {
        if (isSelected) selectedIndices.add(index) else selectedIndices.remove(index)
    }
    /**
     * distinctUntilChanged drops an emission equal to the previous one, so observers are not
     * notified again with an identical list.
     */
    val bookmarksLiveData = (bookmarkFlowFactory.bookmarkFlows.bookmarks(bookmarkFlowFactory.browseFlowSource.get(), releaseId)).distinctUntilChanged().asLiveData(context = Dispatchers.IO)

    init {
        viewModelScope.launch(context = Dispatchers.IO, block = {
            try {
                // postValue is used because this block runs on an IO thread; the finally below
                // clears the flag even if the fetch throws or is cancelled.
                loadingLiveData.postValue(true)
                // Success is ignored because the list updates through bookmarksLiveData.
                when (val res = fetchBookmarksUseCase.execute(releaseId)) {
                    is ErrorResult -> handleError(res.error)
                    else -> Unit
                }
            } finally {
                loadingLiveData.postValue(false)
            }
        })
    }

    override fun screenProperties() = mutableMapOf<String, String>().apply {
        putAll(emptyMap())
        put("release_id", releaseId)
    }

    suspend fun dispatchResult(error: DataSourceError, releaseId: String) {
        when (error) {
            is SessionExpiredError -> playbackEvent.postValue(releaseId)
            is OfflineError -> offlineEvent.postUnit()
            // Only a metered-network error that asks for confirmation is shown to the user
            is MeteredNetworkError -> if (error.requiresConfirmation) meteredEvent.postUnit() else handleError(error)
            is ConcurrentStreamingError -> deleteEvent.postUnit()
            else -> handleError(error)
        }
    }
}
