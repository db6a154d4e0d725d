/*
 * Turns progress updates from a config store into Progress records and hands them to every
 * receiver in the set. onDismiss starts collecting on a scope built from the given context,
 * passing updates to a LoggingCollector given this emitter. resolveMetadata matches each update's
 * item to sync metadata, first from a lazily created cache, else from the account state, which
 * then fills the cache. The Progress is built from both sources, optionally passed through an
 * enricher, and delivered with the metadata's user id.
 */
package app.progress2

import app.callbacks.DismissCallback
import app.content.ContentItem
import app.dispatch.LazyFactory
import app.dispatch.LogHelper
import sdk.progresssync.event.SyncEvent
import app.metadatacache.MetadataCacheEntry
import app.model.Progress
import app.progress.ProgressDispatchInfo
import app.store.ConfigStore
import caching.Cache
import receiver.ReceiverSet
import sdk.progresssync.broker.AccountState
import sdk.progresssync.broker.MetadataEnricher
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class ReaderProgressEmitter(
    private val dispatcher: ConfigStore,
    private val receivers: ReceiverSet,
    private val metadataProvider: AccountState<ContentItem>,
    private val progressEmitterContext: CoroutineContext,
    private val interceptor: Optional<MetadataEnricher<ContentItem>>
) : DismissCallback {

    private val itemStates: Lazy<Cache<ContentItem, MetadataCacheEntry>> =
        LazyFactory.create { Cache() }
    private val scope = CoroutineScope(progressEmitterContext)

    override fun onDismiss() {
        // Each call launches a new collection on the scope.
        scope.launch {
            dispatcher.progressUpdates().collect(LoggingCollector<ProgressDispatchInfo>(this@ReaderProgressEmitter))
        }
    }

    fun resolveMetadata(info: ProgressDispatchInfo) {
        // A cached entry wins; only a miss queries metadataProvider, and only non-null results are
        // cached, so an item with no metadata is looked up again on its next update.
        val cachedEntry = itemStates.value.get(info.item)
        var handled = false
        if (cachedEntry != null) {
            emitUpdate(info, cachedEntry.metadata)
            handled = true
        } else {
            val item = info.item
            val metadata = metadataProvider.toSyncEvent(item, null)
            if (metadata != null) {
                emitUpdate(info, metadata)
                itemStates.value.put(item, MetadataCacheEntry(metadata))
                handled = true
            }
        }
        if (!handled) {
            // Logs the item's hash code rather than the item itself.
            LogHelper.warn(this) { "No metadata available for item: ${info.item.hashCode()}" }
        }
    }

    private fun emitUpdate(info: ProgressDispatchInfo, metadata: SyncEvent) {
        // dateChanged must be set on the update or the !! throws; positionType is always ebook.
        val progress = Progress(
            dateChanged = info.dateChanged!!,
            entityId = metadata.entityId,
            entityType = metadata.entityType,
            positionRatio = info.positionRatio,
            positionSelector = info.positionSelector,
            positionType = "ebook",
        )
        for (receiver in receivers.get()) {
            // The enricher is called once per receiver rather than once per update; an empty
            // Optional delivers the unmodified progress.
            val enriched = interceptor.map { intercept ->
                val intercepted = intercept.enrich(info.item, progress)
                // Logged only when the enricher's result is not equal to its input under equals.
                if (intercepted != progress) {
                    LogHelper.info(this) { "DispatchInterceptor intercepted progress: $intercepted" }
                }
                intercepted
            }.orElse(progress)
            receiver.onProgress(enriched, metadata.userId)
        }
    }
}
