package app.reader2

/** The reader's report metadata provider, under the reporting initializer's name. */
typealias ReaderMetadataProvider = ReaderReportMetadataProvider
