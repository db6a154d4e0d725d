/*
 * Watches the recent releases of whichever user the navigation state currently names, and on each
 * distinct change updates ContentTree.fetchTimes and tells clients that the recent section
 * changed. flatMapLatest drops the previous user's stream when the user changes. Each emission is
 * reduced to the user id plus release ids, so distinctUntilChanged passes only changes in that
 * pair. collectLatest cancels an unfinished reload when a newer value arrives.
 */
package app.content

import app.catalog.LibraryFilter
import app.catalog.ReleaseSelectionCriteria
import app.dispatch.LogHelper
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import no.rensavo.data.playback.PlaybackService

class ObserveContentChangesJob(
   private val contentTree: ContentTree,
   private val playbackService: PlaybackService.NotifyChildrenFunction
) : suspend (CoroutineScope) -> Unit {
   
   override suspend fun invoke(scope: CoroutineScope) {
      val releases = contentTree.sourceProvider.createNavigationState()
         .flatMapLatest { releaseId ->
            contentTree.repository.observeReleases(flowOf(releaseId), ReleaseSelectionCriteria(LibraryFilter.RecentFilter))
               .map(ReleaseCollectionMapper(releaseId))
         }
      releases.distinctUntilChanged()
         .collectLatest(ReloadRecentCollectionJob(scope, contentTree, playbackService))
   }

   private class ReloadRecentCollectionJob(
      private val scope: CoroutineScope,
      private val contentTree: ContentTree,
      private val playbackService: PlaybackService.NotifyChildrenFunction
   ) : suspend (Pair<String?, List<String>>) -> Unit {

      override suspend fun invoke(data: Pair<String?, List<String>>) {
         val releaseId = data.first
         val releases = data.second
         LogHelper.debug(scope, RecentCollectionChangedMessage(releaseId))
         val map = contentTree.fetchTimes
         when {
            // A null user clears every cache entry, so the next load syncs again.
            releaseId == null -> map.clear()
            // A non-empty list marks this user's recent key as fresh, so loadRecentReleases skips
            // syncing for the cache window; an empty list leaves the entry as it was.
            releases.isNotEmpty() -> map[ContentTree.ReleaseContextUserKey(LibraryFilter.RecentFilter, releaseId)] = OffsetDateTime.now()
         }
         // This id matches the section's media id built in loadChildren.
         playbackService.invoke("section\u2551recent")
      }

      class RecentCollectionChangedMessage(private val userId: String?) : () -> Any? {
         override fun invoke(): Any? {
            return "Recent collection changed for user $userId, reloading content tree"
         }
      }
   }
}
