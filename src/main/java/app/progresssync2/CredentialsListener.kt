package app.progresssync2

/** Registered with the sync client; tells its scheduler when the credentials change. */
class CredentialsListener(val owner: ProgressSyncScheduler)
