package reporting

import app.auth.AuthRepository
import app.auth2.ApiClient
import app.gateway.AuthGateway
import app.model.Report
import app.report.ReportDao
import report.dispatch.DispatchResult
import report.ReportEntity

/** The stored consumption reports (report dispatcher database) and their posting to the server. */
class ReportRepository(private val dao: ReportDao, client: ApiClient) {

    /** Posts a report and says what became of it (taken, to be tried again, or refused for good). */
    private val gateway: AuthGateway = AuthRepository(client)

    /** Keeps a report until it is sent (the player and reader reporters hand theirs here). */
    suspend fun save(report: ReportEntity) = dao.insertDispatchRecord(report)

    suspend fun pendingReports(): List<ReportEntity> = dao.findReports()

    internal fun send(report: ReportEntity): DispatchResult = gateway.requestResult(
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
