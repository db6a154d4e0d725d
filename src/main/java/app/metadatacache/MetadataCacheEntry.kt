package app.metadatacache

import sdk.progresssync.event.SyncEvent

/** What the reader progress emitter remembers of an item: what its positions are synced under. */
class MetadataCacheEntry(val metadata: SyncEvent)
