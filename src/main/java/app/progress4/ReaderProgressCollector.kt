/*
 * Saves reader progress. It takes each non-null value from the reader dispatcher's errorState,
 * treats it as an ActiveReaderProgress, maps it with trackMapper2, skips null results and persists
 * the rest through the shared tracker.
 */
package app.progress4

import app.catalog.ActiveReaderProgress
import app.entity.MediaProgressEntity
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class ReaderProgressCollector(private val progressTracker: ReleaseProgressTracker) {
  suspend fun run() {
    progressTracker.readerStateDispatcher.errorState
      .filterNotNull()
      .map { AccessFactory.trackMapper2(it as ActiveReaderProgress) }
      .filterNotNull()
      .collect(ReaderProgressPersister(progressTracker))
  }

  /**
   * Uses the same persistProgress routing as the playback path, so reader entities are stored by
   * their position type.
   */
  private class ReaderProgressPersister(private val progressTracker: ReleaseProgressTracker) :
    FlowCollector<MediaProgressEntity> {
    override suspend fun emit(value: MediaProgressEntity) {
      progressTracker.persistProgress(value)
    }
  }
}
