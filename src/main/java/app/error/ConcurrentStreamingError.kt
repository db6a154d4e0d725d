package app.error

import app.error2.DataSourceError

/**
 * The server refused playback because the account streams on too many devices (HTTP 403,
 * error_concurrent_streaming), or the concurrent-consumption poll found this device restricted.
 */
class ConcurrentStreamingError(
    val statusCode: Int,
    val errorCode: String?,
    message: String?,
) : DataSourceError(message ?: "Concurrent streaming limit reached") {
    override fun toString(): String =
        "ConcurrentStreamingError(statusCode=$statusCode, errorCode=$errorCode, message=$message)"
}
