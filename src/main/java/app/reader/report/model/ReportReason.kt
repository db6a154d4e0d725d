package app.reader.report.model

/** Why a reader report was made. */
enum class ReportReason {
    PROGRESS_CHANGE,
    PERIODIC_UPDATE,
    STOP,
    CLOSE,
}
