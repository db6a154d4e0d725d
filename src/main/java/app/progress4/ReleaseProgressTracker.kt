/*
 * Holds the state that both collectors share: the repository, the playback and reader state
 * sources, and a scope on the IO dispatcher. checkAndSavePreviousProgress serves as the reducer
 * for playback states, and persistProgress routes each entity to a store by its position type.
 */
package app.progress4

import app.catalog.ActivePlaybackProgress
import app.entity.MediaProgressEntity
import app.mapping.AccessFactory
import app.playback.progress.PlaybackStateDispatcher
import app.reader3.ReaderStateFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ReleaseProgressTracker(
  internal val repository: PublicationManifest,
  internal val playbackStateDispatcher: PlaybackStateDispatcher,
  internal val readerStateDispatcher: ReaderStateFlows,
) {
  /**
   * The scope is created once for each tracker and is not cancelled in this class.
   */
  internal val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * Returns current every time, so the reduced flow always moves on to the newest state.
   */
  suspend fun checkAndSavePreviousProgress(
    previousProgress: ActivePlaybackProgress,
    current: ActivePlaybackProgress
  ): ActivePlaybackProgress {
    val previousItem = previousProgress.item
    val currentItem = current.item

    // the played item changed: save the last progress of the previous one
    if (
      previousItem.itemId != currentItem.itemId ||
        previousItem.subtitle != currentItem.subtitle
    ) {
      // The mapper may return null, and in that case nothing is saved for the previous item.
      AccessFactory.activeProgressEntityMapper(previousProgress).let { p ->
        if (p != null) {
          persistProgress(p)
        }
      }
    }
    return current
  }

  suspend fun persistProgress(entity: MediaProgressEntity) {
    val type = entity.positionType
    // A null type is saved as audio. Any type other than audio or ebook falls through both
    // branches, so an entity with type "video" is not saved.
    if (type == null || type == "audio") {
      this.repository.audioProgressStore.persist(entity)
    } else if (type == "ebook") {
      this.repository.persistEbook(entity)
    }
  }
}
