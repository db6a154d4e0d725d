/*
 * Lets app code use the reporting module's ReportMetadataProvider under this package's name.
 */
package app.handler

typealias ReportMetadataProvider<T> = reporting.ReportMetadataProvider<T>
