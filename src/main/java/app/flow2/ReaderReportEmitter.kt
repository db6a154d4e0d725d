package app.flow2

import app.content.ContentItem
import app.content.ContentState
import app.handler.ReportMetadataProvider
import app.dispatch.logError
import app.dispatch.logWarn
import app.model.Report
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
     * Each init() call launches another collector on this scope, so calling it twice handles every
     * report twice.
     */
    private val scope = CoroutineScope(Executors.newCachedThreadPool().asCoroutineDispatcher())

    override fun init() {
        scope.launch {
            dispatcher.reports().collect { report -> handleReport(report) }
        }
    }

    /**
     * Logs and drops the report when there are no receivers or no metadata for its item.
     */
    private fun handleReport(report: ReaderEvent) {
        val handlers = receivers.get()

        if (handlers.isEmpty()) {
            logError(NoReceiversMessage)
            return
        }

        val contentItem = report.contentItem
        val metadata = metadataProvider.metadataFor(contentItem) ?: run {
            logWarn(MissingMetadataMessage(report))
            return
        }

        for (handler in handlers) {
            // PROGRESS gets its own event; STARTED, PAUSED and FINISHED all report as consumed.
            val eventType = when (report.kind) {
                ReaderMessageKind.PROGRESS -> "reader.progress"
                ReaderMessageKind.STARTED,
                ReaderMessageKind.PAUSED,
                ReaderMessageKind.FINISHED -> "reader.consumed"
            }
            // Any state other than ONLINE counts as offline.
            val isOffline = contentItem.state != ContentState.ONLINE
            // Both times are whole seconds, truncated, e.g. 12999 ms becomes 12. The sent time is
            // read again for each handler, so handlers may see different values.
            val sentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val deviceTime = TimeUnit.MILLISECONDS.toSeconds(report.time)
            // reportId, installationId, token and seekId are always null in reports built here.
            handler.handle(
                Report(
                    event = eventType,
                    entityId = metadata.entityId,
                    offline = isOffline,
                    sent = sentTime,
                    device = deviceTime,
                    userId = metadata.userId,
                    version = metadata.version,
                    progress = report.progress,
                    deviceId = report.deviceId,
                    reportId = null,
                    installationId = null,
                    token = null,
                    seekId = null,
                    position = report.position,
                    context = metadata.context,
                    finished = report.finished
                )
            )
        }
    }
}
