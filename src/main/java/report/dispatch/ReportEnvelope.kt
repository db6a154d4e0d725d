/*
 * Binds a report to the report id it is sent under.
 */
package report.dispatch

import app.model.Report

internal data class ReportEnvelope(val report: Report, val reportId: String)
