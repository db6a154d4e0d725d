package app.progress.player

import app.dispatch.LogHelper
import dispatcher.ProgressDispatcher
import emitter.ProgressEmitter
import progress.ProgressEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import sdk.progresssync.event.SyncEvent
import pipeline.PipeState
import player.PlayerEngineItem
import app.model.Progress
import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher as ProgressEnricher
import receiver.ReceiverSet
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Turns dispatcher progress events into Progress records, resolving metadata per item through a
 * cache, and forwards them to the progress pipe.
 */
class PlayerProgressEmitter(
    private val dispatcher: ProgressDispatcher,
    internal val receivers: ReceiverSet,
    private val metadataProvider: AccountState<PlayerEngineItem>,
    private val progressPipe: PipeState,
    private val emitterContext: CoroutineContext,
    private val interceptor: Optional<ProgressEnricher<PlayerEngineItem>>
) : ProgressEmitter {

    // Cache for storing metadata associated with player engine items.
    private val cache = lazy(CacheFactory)

    // Coroutine scope for running player progress emitter coroutines.
    private val scope = CoroutineScope(emitterContext)

    /**
     * Initializes the player progress emitter by launching coroutines to collect event and progress flows.
     */
    override fun init() {
        // Separate coroutines let event reading and channel draining run independently; calling
        // init again launches a second pair.
        scope.launch {
            dispatcher.progressFlow.collect(collector = ProgressObserver(this@PlayerProgressEmitter))
        }
        scope.launch {
            progressPipe.channel.receiveAsFlow().collect(collector = ProgressCollector(ProgressLambda(this@PlayerProgressEmitter)))
        }
    }

    /**
     * Processes an item received from the dispatcher.
     *
     * @param item The received event item.
     */
    internal suspend fun processItem(item: ProgressEvent) {
        // Check if the metadata is cached, and if so, send the progress using the cached metadata.
        val metadata = this@PlayerProgressEmitter.cache.value[item.item]
        // A cache hit skips the provider; nothing here evicts or refreshes an entry.
        if (metadata != null) {
            sendProgress(item, metadata = metadata)
        } else {
            // Metadata is not cached, so get the metadata for the item from the provider.
            val videoMetadata: SyncEvent? = metadataProvider.toSyncEvent(item.item, item.position)
            // A null from the provider drops the event and caches nothing, so the next event for
            // that item asks again.
            if (videoMetadata == null) {
                // Log a warning if no metadata is available for the item.
                LogHelper.warn(this, NoMetadataMessage(item))
            } else {
                // Send the progress using the metadata and cache the metadata for future use.
                sendProgress(item, metadata = videoMetadata)
                // Cached only after sendProgress returns; if it throws, the next event queries the
                // provider again.
                this.cache.value.put(item.item, videoMetadata)
            }
        }
    }

    /**
     * Sends the progress information for the given event to the progress pipe.
     *
     * @param event The progress event.
     * @param metadata The metadata containing entity details.
     */
    private suspend fun sendProgress(event: ProgressEvent, metadata: SyncEvent) {
        // No entity offset is applied to the progress.
            LogHelper.info(this, EntityOffsetMissingMessage)

        // The position is read as milliseconds and truncated to whole seconds, e.g. 90500 ms gives
        // stopPosition 90.
        val progress = Progress(
            dateChanged = event.dateChanged,
            entityId = metadata.entityId,
            entityType = metadata.entityType,
            positionType = "audio",
            stopPosition = TimeUnit.MILLISECONDS.toSeconds(event.position).toInt()
        )
        // Without an interceptor the Optional is empty and the unenriched progress is sent.
        val enriched: Optional<Progress> = this@PlayerProgressEmitter.interceptor.map(
            MetadataEnricher(
                progressItem = event,
                metadata = progress,
                emitter = this
            )
        )
        // Routed by the metadata's user, not by anything on the event.
        this@PlayerProgressEmitter.progressPipe.send(
            progress = enriched.orElse(progress),
            pipe = metadata.userId
        )
    }
}
