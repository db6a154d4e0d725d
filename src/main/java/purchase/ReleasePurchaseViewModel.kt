/*
 * Runs the release purchase for the release_id read from saved state, reporting progress in
 * purchaseLoading and outcomes through successEvent, insufficientFundsEvent or the base class
 * error handling.
 */
package purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import billing.InsufficientFundsError
import app.event.ActorEventChannel
import kotlinx.coroutines.launch
import common.result.Result
import app.action.EventTracker
import app.release.usecase.PlaybackSubmitter
import app.base.BaseViewModel2

class ReleasePurchaseViewModel(
  eventTracker: EventTracker,
  private val repository: PlaybackSubmitter,
  savedState: SavedStateHandle
): BaseViewModel2(eventTracker) {
  private val releaseId = requireArgument<String>(savedState, "release_id")

  val purchaseLoading = MutableLiveData<Boolean>()
  val insufficientFundsEvent = ActorEventChannel<Unit>(0)
  val successEvent = ActorEventChannel<Unit>(0)

  fun purchaseRelease() {
    viewModelScope.launch {
      try {
        purchaseLoading.postValue(true)
        // Success with any payload posts successEvent; an InsufficientFundsError posts its own
        // event, and other errors go to handleError.
        when (val result = repository.submitPlayback(releaseId)) {
          is Result.Success<*> -> successEvent.postUnit()
          is Result.Error -> when (val error = result.error) {
            is InsufficientFundsError -> insufficientFundsEvent.postUnit()
            else -> handleError(error)
          }
        }
      } finally {
        // Placed in finally, so loading is cleared after success, failure or coroutine
        // cancellation.
        purchaseLoading.postValue(false)
      }
    }
  }
}
