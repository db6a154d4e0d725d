package app.reader.report

import app.reader.report.model.ReportContent
import kotlinx.coroutines.flow.Flow

/** The reader's side of consumption reporting: the reports it drafts, as they are committed. */
interface ReportFlowProvider {
    fun getReportFlow(): Flow<ReportContent>
}
