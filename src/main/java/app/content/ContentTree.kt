/*
 * Builds the media-browser tree that playback clients browse: a root node holding one browsable
 * "recent" section, whose children are the user's recent releases turned into playable items.
 * loadChildren splits a parent id at the separator character to route to the root or to a section.
 * loadRecentReleases syncs the repository unless the same filter and user key was fetched within
 * CACHE_DURATION, then reads the stored releases once and builds media items with cover URIs.
 * fetchTimes is shared with ObserveContentChangesJob, which clears or refreshes entries when the
 * recent collection changes and then asks clients to reload the section.
 */
package app.content

import app.catalog.ContentTypes
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.LibraryFilter
import app.navigation2.SessionNavigationHolder
import app.dispatch.LogHelper
import app.release.ReleaseRepositoryImpl
import common.result.Result
import app.resources.ResourceNames
import android.content.Context
import no.rensavo.R
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.rensavo.data.playback.PlaybackService
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.playback.content.ReleaseCoverProvider

class ContentTree(
   val context: Context,
   val repository: ReleaseRepositoryImpl,
   val sourceProvider: SessionNavigationHolder
) {
   
   /**
    * Last sync time per filter and user key. It is written both here and by
    * ObserveContentChangesJob, with no locking.
    */
   val fetchTimes = mutableMapOf<ReleaseContextUserKey, OffsetDateTime>()

   /** Reloads the recent section in [onChange] whenever the user's recent releases change. */
   fun observeContentChanges(onChange: (String) -> Unit, scope: CoroutineScope) {
      // The job keeps collecting in the caller's scope until that scope is cancelled, and onChange
      // receives the media id of the section to reload.
      scope.launch { ObserveContentChangesJob(this@ContentTree, PlaybackService.NotifyChildrenFunction(onChange))(this) }
   }
   
   suspend fun loadRecentReleases(context: LibraryFilter.RecentFilter): List<MediaBrowserCompat.MediaItem> {
      // Only the current value of the navigation state is taken; it serves as the user id in the
      // cache key.
      val releaseContext = sourceProvider.createNavigationState().first()
      val key = ReleaseContextUserKey(context, releaseContext)
      val lastFetch = fetchTimes[key]
      // Worked example: for a fetch recorded at 12:00, a call at exactly 12:10 skips the sync
      // because the comparison is inclusive, while one at 12:10:01 syncs again.
      val now = OffsetDateTime.now()
      // Skip the sync when this collection was fetched within the cache window
      if (lastFetch != null && Duration.between(lastFetch, now) <= CACHE_DURATION) {
         LogHelper.debug(this, SkipFetchMessage(key))
      } else {
         LogHelper.debug(this, FetchReleaseCollectionMessage(key))
         repository.fetchReleases(context, releaseContext)
         // The time is recorded only after fetchReleases returns, so a throwing fetch leaves no
         // entry and the next call retries.
         fetchTimes[key] = now
      }
      // Reads the stored list once, whether or not a sync ran, and keeps only releases whose type
      // is in ContentTypes.contentTypes.
      return repository
         .observeReleases(flowOf(releaseContext), ReleaseSelectionCriteria(context))
         .first()
         .filter { it.release.type in ContentTypes.contentTypes }
         .map { bundle: ReleaseBundle ->
            // List bundles carry no images: the release's stored covers are read.
            val covers = bundle.release.cover.orEmpty().ifEmpty { repository.dataStore.observeReleaseCovers(bundle.release.id).first() }
            // The cover under the largest key is used; an empty covers map yields no cover.
            val coverUri = covers.keys.maxOrNull()?.let { Uri.parse(covers[it]) }
            val encodedPath = coverUri?.encodedPath
            // Expose the cover through the app's own content provider
            val providerUri = if (coverUri != null && encodedPath != null) {
               // The leading slash is dropped and the remaining slashes become colons, so a path
               // like "/covers/a/b.jpg" is flattened to "covers:a:b.jpg".
               val path = encodedPath.substring(1).replace('/', ':')
               val uri = Uri.Builder()
                  .scheme("content")
                  .authority(this.context.packageName + ".provider.cover")
                  .path(path)
                  .build()
               // Records which original cover URI this content URI stands for, so the provider can
               // resolve it; the same cover maps to the same key and overwrites its entry.
               ReleaseCoverProvider.resourceUris[uri] = coverUri
               uri
            } else {
               // Items without a usable cover still get an icon URI, the empty one.
               Uri.EMPTY
            }
            MediaBrowserCompat.MediaItem(
               MediaDescriptionCompat.Builder()
                  .setMediaId(bundle.release.id)
                  .setTitle(bundle.release.title)
                  .setSubtitle(bundle.authors.joinToString(transform = ChildIdSelector))
                  .setIconUri(providerUri)
                  .build(),
               MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
         }
   }
   
   /**
    * Cache key for fetchTimes; as a data class it compares by filter and user id, and a null user
    * id is a key of its own.
    */
   data class ReleaseContextUserKey(
      val context: LibraryFilter,
      val userId: String?
   )
   
   suspend fun loadChildren(parentId: String): Result<List<MediaBrowserCompat.MediaItem>> {
      val nodeId = parentId.substringBefore("\u2551", "")
      return when (nodeId) {
         "root" -> {
            val iconId = R.drawable.ic_menu_lock
            
            val root = context.getString(R.string.resource_pending)
            
            // Points the section icon at the drawable by its resource entry name inside this
            // package.
            val iconUri = Uri.parse("android.resource://" + context.packageName + "/drawable/" + ResourceNames.entryName(context, iconId))
            
            // Clients send this id back to loadChildren, where it routes to the section branch
            // with section id "recent".
            val mediaId = "section\u2551recent"
            val mediaDescription = MediaDescriptionCompat.Builder()
               .setMediaId(mediaId)
               .setTitle(root)
               .setIconUri(iconUri)
               .build()
            val result = Result.Success(
               listOf(
                  MediaBrowserCompat.MediaItem(
                     mediaDescription,
                     MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                  )
               )
            )
            return result
         }
         else -> when {
            "section" != nodeId -> Result.Success(emptyList<MediaBrowserCompat.MediaItem>())
            else -> Result.Success(
               parentId
                  .substringAfter("\u2551", "")
                  .let { sectionId ->
                     when (sectionId) {
                        "recent" -> loadRecentReleases(LibraryFilter.RecentFilter)
                        else -> {
                           // An unknown section is logged but still returns an empty success.
                           LogHelper.warn(this, UnknownSectionMessage(parentId))
                           emptyList()
                        }
                     }
                  }
            )
         }
      }
   }
   
   companion object {
      
      /**
       * Window within which loadRecentReleases reuses the last sync for the same key.
       */
      val CACHE_DURATION = java.time.Duration.ofMinutes(10)
      
      /**
       * The root id ends in the separator, so loadChildren reads its node id as "root".
       */
      val ROOT_ID = "root\u2551"
   }
}
