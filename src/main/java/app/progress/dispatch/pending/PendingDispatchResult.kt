package app.progress.dispatch.pending

import app.error2.DataSourceError
import app.model.Progress

/** What sending one pending progress gave. */
sealed class PendingDispatchResult {
    /** The server holds the progress; [payload] is what it answered (its id is stored). */
    data class Ready(val payload: Progress) : PendingDispatchResult()

    /** It could not be sent now (no network or no session): try the whole run again later. */
    object Skipped : PendingDispatchResult()

    /** The server refused it; it is not sent again. */
    data class Failed(val error: DataSourceError) : PendingDispatchResult()
}
