package app.metadata

/** The report emitters' names for [report.ReportMetadata] and [reporting.ReportMetadataProvider]. */
typealias ReportMetadata = report.ReportMetadata

typealias ReportMetadataProvider<T> = reporting.ReportMetadataProvider<T>
