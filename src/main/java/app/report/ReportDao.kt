/*
 * Declares suspend storage operations for reports and their dispatch info, both keyed by a shared
 * id string. Only cleanupReportAndDispatchInfo has a body.
 */
package app.report

import report.DispatchInfoEntity
import report.ReportEntity

interface ReportDao {

    suspend fun deleteReport(reportId: String): Int

    suspend fun findDispatchInfo(dispatchId: String): DispatchInfoEntity?

    suspend fun insertDispatchRecord(reportEntity: ReportEntity): Any

    suspend fun deleteDispatchInfo(dispatchId: String): Int

    suspend fun insertDispatchInfo(dispatchId: String): Long

    suspend fun updateDispatchInfo(dispatchId: String, lastRejected: Int): Int

    /**
     * Deletes the report first and then its dispatch info under the same id, ignoring both
     * returned counts.
     */
    suspend fun cleanupReportAndDispatchInfo(uuid: String) {
        deleteReport(uuid)
        deleteDispatchInfo(uuid)
    }

    suspend fun saveDispatchInfo(dispatchInfo: DispatchInfoEntity): Any

    /** Every stored report, oldest first. */
    suspend fun findReports(): List<ReportEntity>

}
