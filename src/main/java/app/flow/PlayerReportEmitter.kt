/*
 * Collects dispatch infos from the report source on a coroutine scope backed by a cached thread
 * pool. Each info becomes a Report for each ReportListener that the receivers provider returns.
 * Metadata for the item comes from a lazily created cache, which falls back to the metadata
 * provider; non-null answers from the provider are cached for later reports. Nothing is collected
 * until start is called.
 */
package app.flow

import app.dispatch.LogHelper
import app.dispatch.LazyFactory
import app.metadata.ReportMetadata
import app.metadata.ReportMetadataProvider
import app.model.Report
import app.network.di.DispatcherDatabaseProvider
import app.reader.ReportEmitter
import app.report.ReportSource
import app.report.dispatch.ReportDispatchInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import player.PlayerEngineItem
import app.report.ReportListener
import player.SourceType as PlayerEngineType
import ui.MetadataCache
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class PlayerReportEmitter(
    val dispatcher: ReportSource,
    val receivers: DispatcherDatabaseProvider,
    val metadataProvider: ReportMetadataProvider<PlayerEngineItem>,
): ReportEmitter
{
    val cache: Lazy<MetadataCache<PlayerEngineItem, ReportMetadata>> = LazyFactory.create(ReceiverSetFactory)
    val scope =
        Executors.newCachedThreadPool().asCoroutineDispatcher().let { CoroutineScope(it) }

    override fun start()
    {
        scope.launch {
            dispatcher.reports().collect { dispatchReport(it) }
        }
    }

    fun dispatchReport(info: ReportDispatchInfo)
    {
        // Elements that are not ReportListener are dropped; if none are left, an error is logged
        // and the info is discarded before any metadata lookup.
        val receivers = (receivers.get() as Collection<*>).filterIsInstance<ReportListener>()
                .ifEmpty {
                    LogHelper.error(
                        this,
                        NoReceiversMessage
                    ) ; return@dispatchReport
                }

        // Cached metadata first; otherwise ask the provider and cache its answer.
        (cache.value.get(info.item)
            ?: metadataProvider.provideMetadata(info.item)?.also { cache.value.put(info.item, it) })
            ?.let { meta ->
                receivers.forEach {
                    // Logged once per listener for each report that has metadata.
                    LogHelper.info(this, MissingOffsetMessage)
                    // Any item type other than ONLINE counts as offline.
                    val localItem = info.item.type != PlayerEngineType.ONLINE
                    // Millisecond values are truncated to whole seconds; for example, start 30999
                    // ms and stop 90500 ms give 30 and 90, so timeConsumed is 60.
                    val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    val collectedAt = TimeUnit.MILLISECONDS.toSeconds(info.collectedAtMillis)
                    val speed = info.speed
                    val offsetStart = TimeUnit.MILLISECONDS.toSeconds(info.startAbsolutePositionMillis).toInt()
                    val offsetStop = TimeUnit.MILLISECONDS.toSeconds(info.stopAbsolutePositionMillis).toInt()
                    val terminal = info.isTerminal
                    val totalLength = TimeUnit.MILLISECONDS.toSeconds(info.totalDurationMillis).toInt()

                    it.handle(Report(
                        action = info.dispatchReason.action,
                        entityId = meta.releaseId,
                        offline = localItem,
                        sentTime = now,
                        time = collectedAt,
                        userId = meta.userId,
                        deviceId = meta.deviceId,
                        speed = speed,
                        startPosition = offsetStart,
                        stopPosition = offsetStop,
                        totalLen = totalLength,
                        timeConsumed = offsetStop - offsetStart,
                        context = meta.context,
                        isTerminal = terminal,
                    ))
                }
            }
            ?: run {
                // Reached only when neither the cache nor the provider has metadata; a null answer
                // is not cached, so the next info for that item asks the provider again.
                val meta = NoMetadataMessage(info)
                LogHelper.warn(this, meta)
            }
    }
}
