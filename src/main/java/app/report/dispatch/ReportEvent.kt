package app.report.dispatch

/**
 * Why a player report was committed. PERIODIC comes first: PlaybackReporter stops its periodic
 * dispatch on every later one. [action] is the report's action as posted.
 */
enum class ReportEvent {
    PERIODIC,
    PAUSE,
    STOP,
    ERROR,
    DESTROY,
    ITEM_SUBMIT_PAUSED,
    END,
    SEEK,
    BUFFERING,
    SPEED_CHANGE,
    ITEM_SUBMIT_ACTIVE;

    val action: String get() = name.lowercase()
}
