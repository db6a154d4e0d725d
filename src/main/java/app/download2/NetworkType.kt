package app.download2

/** The network a download may run on. */
enum class NetworkType {
    CONNECTED,
    METERED,
    UNMETERED;

    companion object {
        /** Any connected network. */
        val ANY = CONNECTED
    }
}
