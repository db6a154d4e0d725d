package session

/** Who reads which release: the reading session's user (or "guest") and the release id. */
data class SessionCredentials(val userId: String, val releaseId: String)
