package reporting

import app.auth2.ApiClient
import app.model.Report
import app.report.ReportDao
import common.result.Result
import report.ReportEntity

/** The stored consumption reports (report dispatcher database) and their posting to the server. */
class ReportRepository(private val dao: ReportDao, private val client: ApiClient) {

    /** Keeps a report until it is sent (the player and reader reporters hand theirs here). */
    suspend fun save(report: ReportEntity) = dao.insertDispatchRecord(report)

    suspend fun pendingReports(): List<ReportEntity> = dao.findReports()

    fun send(report: ReportEntity): Result<Unit> = client.sendReport(
        Report(
            action = report.action, entityId = report.entityId, entityType = report.entityType,
            offline = report.offline, sentTime = report.sentTime, time = report.time, userId = report.userId,
            version = report.version, deviceId = report.deviceId, preview = report.preview,
            readerPositionRatio = report.readerPositionRatio, readerPositionSelector = report.readerPositionSelector,
            shop = report.shop, speed = report.speed, startPosition = report.startPosition,
            stopPosition = report.stopPosition, totalLen = report.totalLen, timeConsumed = report.timeConsumed,
            context = report.context, isTerminal = report.isTerminal,
        )
    )

    suspend fun remove(reportId: String) = dao.cleanupReportAndDispatchInfo(reportId)

    /** Counts one refused attempt; returns how many there have been. */
    suspend fun countRejection(reportId: String): Int {
        dao.insertDispatchInfo(reportId)
        val attempts = (dao.findDispatchInfo(reportId)?.retryAttempt ?: 0) + 1
        dao.updateDispatchInfo(reportId, attempts)
        return attempts
    }
}
