/*
 * Turns reader events from a report flow into Report objects sent to every current receiver. init
 * launches one coroutine on a cached thread pool that collects the flow and calls handleReport for
 * each event in turn. Each event is dropped, with a log, if there are no receivers or the content
 * item has no metadata; otherwise one Report is built per receiver from the event and that
 * metadata.
 */
package app.flow2

import app.content.ContentItem
import app.content.ResourceSourceType as ContentState
import app.handler.ReportMetadataProvider
import app.dispatch.logError
import app.dispatch.logWarn
import app.model.Report
import app.reader.report.model.ReportReason as ReaderMessageKind
import app.reader.ReaderEvent
import app.receiver.ReceiverProvider
import app.report.ReportEmitter
import app.source.ReportFlowSource
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class ReaderReportEmitter(
    private val dispatcher: ReportFlowSource,
    private val receivers: ReceiverProvider,
    private val metadataProvider: ReportMetadataProvider<ContentItem>
) : ReportEmitter {

    /**
     * Threads are created on demand; each init call launches another collector.
     */
    private val scope = CoroutineScope(Executors.newCachedThreadPool().asCoroutineDispatcher())

    override fun init() {
        scope.launch {
            // collect suspends, so events are handled one at a time in emission order.
            dispatcher.getReportFlow().collect { report -> handleReport(report) }
        }
    }

    fun handleReport(report: ReaderEvent) {
        val handlers = receivers.get()

        if (handlers.isEmpty()) {
            logError(NoReceiversMessage)
            return
        }

        val contentItem = report.contentItem
        // The return inside run exits handleReport, so no handler sees an event lacking metadata.
        val metadata = metadataProvider.provideMetadata(contentItem) ?: run {
            logWarn(MissingMetadataMessage(report))
            return
        }

        for (handler in handlers) {
            // A position change gets its own event; periodic updates, stops and closes all report as consumed.
            val eventType = when (report.kind) {
                ReaderMessageKind.PROGRESS_CHANGE -> "reader.progress"
                ReaderMessageKind.PERIODIC_UPDATE,
                ReaderMessageKind.STOP,
                ReaderMessageKind.CLOSE -> "reader.consumed"
            }
            // Any source type other than ONLINE counts as offline.
            val isOffline = contentItem.sourceType != ContentState.ONLINE
            // sentTime is taken when sending and time comes from the event, both truncated to
            // whole seconds, so 1999 ms gives 1.
            val sentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val deviceTime = TimeUnit.MILLISECONDS.toSeconds(report.time)
            handler.handle(
                Report(
                    action = eventType,
                    entityId = metadata.releaseId,
                    offline = isOffline,
                    sentTime = sentTime,
                    time = deviceTime,
                    userId = metadata.userId,
                    readerPositionRatio = report.progress,
                    deviceId = metadata.deviceId,
                    readerPositionSelector = report.position,
                    timeConsumed = report.timeConsumed,
                    context = metadata.context,
                    isTerminal = report.finished
                )
            )
        }
    }
}
