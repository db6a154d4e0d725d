package app.progress.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import pipeline.PipeState

// Waits briefly, then flushes all grouped progress to the channel.
internal suspend fun sendProgressCoroutine(pipe: PipeState) {
  delay(1000)
  pipe.mutex.withLock {
    for (progress in pipe.map.values) {
      pipe.channel.send(progress)
    }
    // Runs only after every send succeeds; a failed send leaves the entries in place.
    pipe.map.clear()
  }
}
