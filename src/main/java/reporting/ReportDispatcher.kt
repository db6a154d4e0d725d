package reporting

import app.dispatch.LogHelper
import common.result.Result
import error.NetworkError
import outcome.DispatchResult

/**
 * Sends the stored reports, oldest first. A report the server took is removed and passed to
 * [onCompletion]. Without a network the run stops and asks for a retry; a report the server
 * refuses is tried again on later runs and dropped after [MAX_REJECTIONS] refusals.
 */
class ReportDispatcher(
    private val reportRepository: ReportRepository,
    private val onCompletion: (String) -> Unit,
) {
    suspend fun dispatch(): DispatchResult {
        var refused = false
        for (report in reportRepository.pendingReports()) {
            when (val result = reportRepository.send(report)) {
                is Result.Success -> {
                    reportRepository.remove(report.reportId)
                    onCompletion(report.reportId)
                }
                is Result.Error -> {
                    if (result.error is NetworkError) return DispatchResult.Failure
                    LogHelper.warn(this) { "Report ${report.reportId} refused: ${result.error}" }
                    if (reportRepository.countRejection(report.reportId) >= MAX_REJECTIONS) reportRepository.remove(report.reportId)
                    else refused = true
                }
            }
        }
        return if (refused) DispatchResult.Failure else DispatchResult.Success
    }

    companion object {
        const val MAX_REJECTIONS = 5
    }
}
