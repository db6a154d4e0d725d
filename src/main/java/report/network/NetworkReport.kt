package report.network

import app.model.Progress

/** A stored progress waiting to be sent, with the user whose session sends it. */
data class NetworkReport(val progress: Progress, val userId: String) {
    /** The session (user) the dispatch is sent for. */
    val sessionId: String get() = userId
}
