/*
 * Turns each handed-in Report into a ReportEntity with a fresh random UUID, saves it through the
 * repository, and then asks the scheduler for a dispatch run.
 */
package chain

import app.model.Report
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import report.ReportEntity
import report.dispatch2.ReportDispatchScheduler
import reporting.ReportRepository
import java.util.UUID

/**
 * The report dispatcher's queue: a report the brokers hand in is stored (report dispatcher
 * database) and the dispatch worker is scheduled to post it.
 */
class ReportDispatchChain internal constructor(
    private val repository: ReportRepository,
    private val scheduler: ReportDispatchScheduler,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; work launched here runs on
     * the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun enqueueReport(report: Report) {
        // Every call makes a new id, so the same Report enqueued twice is saved as two entities.
        repository.save(
            ReportEntity(
                reportId = UUID.randomUUID().toString(), action = report.action, version = report.version,
                time = report.time, userId = report.userId, deviceId = report.deviceId, offline = report.offline,
                entityType = report.entityType, entityId = report.entityId, sentTime = report.sentTime,
                preview = report.preview, shop = report.shop, speed = report.speed, startPosition = report.startPosition,
                stopPosition = report.stopPosition, totalLen = report.totalLen,
                readerPositionRatio = report.readerPositionRatio, readerPositionSelector = report.readerPositionSelector,
                timeConsumed = report.timeConsumed, context = report.context, isTerminal = report.isTerminal,
            )
        )
        // Scheduling follows the save, so the run it starts finds the report already stored.
        scheduler.scheduleReportDispatch()
    }
}
