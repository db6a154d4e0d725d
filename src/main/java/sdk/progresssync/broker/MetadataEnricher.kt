package sdk.progresssync.broker

import app.model.Progress

/** Rewrites a progress before the broker hands it to its receivers (for example to the track under the position). */
interface MetadataEnricher<T> {
    fun enrich(item: T, metadata: Progress): Progress
}
