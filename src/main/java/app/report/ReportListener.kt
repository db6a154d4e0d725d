package app.report

import app.model.Report

/** A receiver of the reports a broker's emitter builds. */
fun interface ReportListener {
    fun handle(report: Report)
}
