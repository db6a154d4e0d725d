package bookmarks

import androidx.lifecycle.viewModelScope
import common.result.Result.ErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs after the setting update returns. Success needs no handling, and errors go through
 * dispatchResult.
 */
internal suspend fun BookmarksViewModel.confirmStreamOnMeteredNetwork(releaseId: String) {
    meteredNetworkChecker.execute(false)
    viewModelScope.launch(context = Dispatchers.IO, block = {
        when (val res = streamUseCase.execute(this@confirmStreamOnMeteredNetwork.releaseId, releaseId)) {
            is ErrorResult -> dispatchResult(res.error, releaseId)
        }
    })
}
