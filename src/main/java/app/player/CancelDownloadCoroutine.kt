/*
 * Cancels the current release's download when an id is found, and passes a failed cancel to
 * handleEvent.
 */
package app.player

import common.result.Result

internal suspend fun PlayerViewModel.cancelDownload() {
    fetchReleaseId()?.apply {
        val result = repository.cancel(this)
        if (result is Result.Error) {
            handleEvent(result.error, PlayerAction.TogglePlayback)
        }
    }
}
