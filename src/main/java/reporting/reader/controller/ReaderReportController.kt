package reporting.reader.controller

/** The reader broker's controller (its emitter behind it). */
typealias ReaderReportController = app.reader.ReaderController
