package app.progress.player

import caching.Cache
import sdk.progresssync.event.SyncEvent
import player.PlayerEngineItem

/**
 * Passed to lazy(), so the cache is built on first access.
 */
internal object CacheFactory : () -> Cache<PlayerEngineItem, SyncEvent> {
  /** Creates a new cache for storing player progress mappings. */
  override fun invoke() = Cache<PlayerEngineItem, SyncEvent>()
}
