package app.progresssync2

/** Registered with the sync client; tells its owner (the dispatch scheduler) when the credentials change. */
class CredentialsListener(val owner: Owner) {
    fun interface Owner {
        fun onCredentialsChanged()
    }
}
