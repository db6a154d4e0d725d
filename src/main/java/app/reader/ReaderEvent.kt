package app.reader

/** A reader report as the reader's emitter reads it. */
typealias ReaderEvent = app.reader.report.model.ReportContent
