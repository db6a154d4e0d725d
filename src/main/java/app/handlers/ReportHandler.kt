package app.handlers

import app.model.Report
import app.report.ReportListener

/** A broker's receiver that hands each report on to the report dispatcher. */
interface ReportHandler : ReportListener {
    fun dispatch(report: Report)

    override fun handle(report: Report) = dispatch(report)
}
