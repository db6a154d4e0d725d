package app.report

/** The reader broker's controller, under the forwarding emitter's name. */
typealias ReportSink = app.reader.ReaderController
