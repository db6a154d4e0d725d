package reporting

import app.dispatch.LogHelper
import report.dispatch.DispatchResult as Sent
import outcome.DispatchResult

/**
 * Sends the stored reports, oldest first. A report the server took is removed and passed to
 * [onCompletion]. Without a network the run stops and asks for a retry; a report the server
 * failed (5xx) is tried again on later runs and dropped after [MAX_REJECTIONS] failures; one it
 * refuses (any other answer) is dropped.
 */
class ReportDispatcher(
    private val reportRepository: ReportRepository,
    private val onCompletion: (String) -> Unit,
) {
    suspend fun dispatch(): DispatchResult {
        var refused = false
        for (report in reportRepository.pendingReports()) {
            when (val result = reportRepository.send(report)) {
                Sent.Success -> {
                    reportRepository.remove(report.reportId)
                    onCompletion(report.reportId)
                }
                is Sent.NeedsRetry -> {
                    if (result.unconditional) return DispatchResult.Failure
                    if (reportRepository.countRejection(report.reportId) >= MAX_REJECTIONS) reportRepository.remove(report.reportId)
                    else refused = true
                }
                is Sent.Error -> {
                    LogHelper.warn(this) { "Report ${report.reportId} refused: ${result.error}" }
                    reportRepository.remove(report.reportId)
                }
            }
        }
        return if (refused) DispatchResult.Failure else DispatchResult.Success
    }

    companion object {
        const val MAX_REJECTIONS = 5
    }
}
