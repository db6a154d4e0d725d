package app.progress.player

import caching.Cache
import metadata.ProgressMetadata
import player.PlayerEngineItem

/**
 * Passed to lazy(), so the cache is built on first access.
 */
internal object CacheFactory : () -> Cache<PlayerEngineItem, ProgressMetadata> {
  /** Creates a new cache for storing player progress mappings. */
  override fun invoke() = Cache<PlayerEngineItem, ProgressMetadata>()
}
