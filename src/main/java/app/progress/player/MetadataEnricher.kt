package app.progress.player

import app.dispatch.LogHelper
import progress.ProgressEvent
import player.PlayerEngineItem
import app.model.Progress
import sdk.progresssync.broker.MetadataEnricher as ProgressEnricher

/**
 * Used with Optional.map to turn an enricher into the progress sent for one event.
 */
internal class MetadataEnricher(
    private val progressItem: ProgressEvent,
    private val metadata: Progress,
    private val emitter: PlayerProgressEmitter
) : (ProgressEnricher<PlayerEngineItem>) -> Progress {

    /**
     * Enriches the progress metadata using the given enricher.
     *
     * @param enricher The enricher to apply to the metadata.
     * @return The enriched progress metadata.
     */
    override fun invoke(enricher: ProgressEnricher<PlayerEngineItem>): Progress {
        val result = enricher.enrich(item = this.progressItem.item, metadata = this.metadata)
        // Compares with equals, so only an enrichment that changed the progress is logged.
        if (result != this.metadata) {
            LogHelper.info(emitter) { result }
        }
        return result
    }

}
