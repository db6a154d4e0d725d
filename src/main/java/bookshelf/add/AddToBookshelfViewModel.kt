package bookshelf.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.event.ActorEventChannel
import app.navigation2.SessionNavigationHolder
import app.releasegroup.LoadUserReleaseGroupMetaDataFlow
import app.releasegroup.ReleaseGroupLocalDataSource
import app.update.UpdateUseCase
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * The "add to bookshelf" sheet: the signed-in user's bookshelves as stored (refreshed from the
 * server when the sheet opens, while [isLoading]), and the sheet's two events: a new shelf's name
 * ([messageEvents]) and a blank name ([dismissEvents]).
 */
class AddToBookshelfViewModel(
    eventTracker: EventTracker,
    sessions: SessionNavigationHolder,
    groups: ReleaseGroupLocalDataSource,
    refresh: UpdateUseCase,
) : BaseViewModel2(eventTracker) {

    val bookshelves: LiveData<List<BookshelfGroup>> = sessions.createNavigationState()
        .transformLatest { userId -> LoadUserReleaseGroupMetaDataFlow(groups)(this, userId) }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    val isLoading = MutableLiveData(false)

    val messageEvents = ActorEventChannel<String>()

    val dismissEvents = ActorEventChannel<Unit>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isLoading.postValue(true)
                val result = refresh.execute()
                if (result is Result.Error) handleError(result.error)
            } finally {
                isLoading.postValue(false)
            }
        }
    }
}
