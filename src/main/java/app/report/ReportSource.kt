package app.report

import app.flow.EventFlow
import app.report.dispatch.ReportDispatchInfo

/** The player's side of consumption reporting: the reports it drafts, as they are committed. */
interface ReportSource {
    val events: EventFlow<ReportDispatchInfo>

    fun reports(): EventFlow<ReportDispatchInfo> = events
}
