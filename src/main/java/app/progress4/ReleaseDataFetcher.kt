/*
 * Starts both requests in the given scope, so they run concurrently: one fetches the release and
 * the other fetches the local progress for the release and media ids. It waits for both results,
 * then passes the list to firstError.
 */
package app.progress4

import common.result.firstError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class ReleaseDataFetcher(
  private val scope: CoroutineScope,
  private val repository: MediaProgressRepository,
  private val releaseId: String,
  private val mediaId: String
) {

  suspend fun fetchReleaseDataInternal(): Any? {
    return awaitAll(
        scope.async { repository.fetchRelease(releaseId) },
        scope.async { repository.fetchLocalProgress(releaseId, mediaId) }
      )
      .firstError()
  }
}
