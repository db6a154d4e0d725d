package app.playback2

import app.catalog.ActivePlaybackProgress
import kotlinx.coroutines.flow.FlowCollector

// Passes on values without progress or whose progress belongs to the paired id.
class CurrentUserProgressFilter<T>(
  private val upstream: FlowCollector<T>,
) :
  FlowCollector<T> {

  override suspend fun emit(value: T) {
    // Unchecked cast: a value that is not a Pair throws ClassCastException before any filtering.
    val (progress, userId) = value as Pair<ActivePlaybackProgress?, String?>
    if (progress == null || progress.item.userId == userId) {
      upstream.emit(value)
    }
  }
}
