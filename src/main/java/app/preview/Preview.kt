package app.preview

/** The player item's report metadata, [report.ReportMetadata], under ItemPreviewMapper's name. */
typealias Preview = report.ReportMetadata
