package report

/** The player broker's name for [reporting.ReportMetadataProvider]. */
typealias ReportMetadataProvider<T> = reporting.ReportMetadataProvider<T>
