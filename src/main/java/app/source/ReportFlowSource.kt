/*
 * Gives the report flow provider a second name here.
 */
package app.source

typealias ReportFlowSource = app.reader.report.ReportFlowProvider
