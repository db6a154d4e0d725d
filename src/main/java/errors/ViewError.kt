package errors

/**
 * The kinds of error a screen shows. Screens tell them apart by ordinal (0 generic, 1 network).
 */
enum class ViewError {
    GENERIC,
    NETWORK_FAILURE;

    companion object {
        /** The server's failure, shown as the generic error. */
        @JvmField
        val SERVER_ERROR = GENERIC

        /** No connection, shown as the network error. */
        @JvmField
        val NO_INTERNET_CONNECTION = NETWORK_FAILURE
    }
}
