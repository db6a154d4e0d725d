/*
 * Turns the stream of playback states into saved progress entities. Each state is first paired
 * with the one before it in checkAndSavePreviousProgress, which saves the earlier item's progress
 * when the played item changes. The latest state is then taken at most every five seconds, mapped
 * to an entity, and dropped when its position key matches the last one. Every remaining entity
 * goes to persistProgress, and run suspends until the source flow ends or is cancelled.
 */
package app.progress4

import app.entity.MediaProgressEntity
import app.mapping.AccessFactory
import java.util.Objects
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.sample

internal class PlaybackProgressCollector(
  private val progressTracker: ReleaseProgressTracker
) {
  suspend fun run() {
    val playbackProgressState =
      progressTracker
        .playbackStateDispatcher
        .progressState()
        .filterNotNull()

    // runningReduce emits the first state unchanged and then, for each later state, the value the
    // tracker returns, which is always the current state.
    playbackProgressState
      .runningReduce(progressTracker::checkAndSavePreviousProgress)
      .sample(5.seconds)
      .map { AccessFactory.activeProgressEntityMapper(it) } // map playback progress into a db entity
      .filterNotNull()
      .distinctUntilChangedBy(ProgressKeyHasher())
      .collect(ProgressPersister(progressTracker))
  }

  /**
   * Hashes only the user, entity and local position fields, so entities that differ only in other
   * fields count as unchanged and are not saved again.
   */
  private class ProgressKeyHasher : Function1<MediaProgressEntity, Int> {
    override fun invoke(progress: MediaProgressEntity): Int {
      return Objects.hash(
        progress.userId,
        progress.entityId,
        progress.localPosition,
        progress.localPositionSelector,
        progress.localPositionRatio
      )
    }
  }

  private class ProgressPersister(
    private val progressTracker: ReleaseProgressTracker
  ) : FlowCollector<MediaProgressEntity> {
    override suspend fun emit(value: MediaProgressEntity) {
      progressTracker.persistProgress(value)
    }
  }
}
