/*
 * Retries streaming after a metered network is accepted: it invokes meteredNetworkChecker with
 * false, then launches the stream request on IO, sending any error through dispatchResult.
 */
package bookmarks

import androidx.lifecycle.viewModelScope
import common.result.Result.Error as ErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun BookmarksViewModel.confirmStreamOnMeteredNetwork(releaseId: String) {
    meteredNetworkChecker(false)
    viewModelScope.launch(context = Dispatchers.IO, block = {
        when (val res = streamUseCase.execute(this@confirmStreamOnMeteredNetwork.releaseId, releaseId)) {
            is ErrorResult -> dispatchResult(res.error, releaseId)
            else -> Unit
        }
    })
}
