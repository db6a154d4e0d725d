/*
 * Raises the sharing flag while the release's actor id is looked up and that actor fetched,
 * reporting error results.
 */
package release.finish

import common.result.Result

suspend fun ReleaseFinishViewModel.fetchActorTopReleases() {
    try {
        isSharingLiveData.postValue(true)
        // With no actor id this returns early, and the finally block still clears the flag.
        val actorId = sessionStore
            .fetchActorId(releaseId) ?: return

        val result = bookmarkRepository.fetchActor(actorId)
        if (result is Result.Error) handleError(result.error)
    } finally {
        isSharingLiveData.postValue(false)
    }
}
