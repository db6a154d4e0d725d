/*
 * Creates a new MetadataCache on each call; it backs the emitter's lazy cache.
 */
package app.flow

import app.metadata.ReportMetadata
import player.PlayerEngineItem
import ui.MetadataCache

internal object ReceiverSetFactory: Function0<MetadataCache<PlayerEngineItem, ReportMetadata>> by ::MetadataCache
