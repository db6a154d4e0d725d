package app.mapping

/** The player item's report metadata mapper: [reporting.ReportMetadataProvider] under its mapper name. */
typealias PreviewMapper<T> = reporting.ReportMetadataProvider<T>
