/*
 * Five error kinds share the domain "com.telnetro.core.io" and each has a fixed message, so
 * callers tell them apart by subclass and find the underlying exception as the cause.
 */
package errors

import com.telnetro.readingsystem.exception.TelnetroException

/** Input/output errors of the reading system's core, each wrapping its cause. */
sealed class IoErrors(message: String, cause: Throwable?) :
    TelnetroException(message, errorDomain = "com.telnetro.core.io", cause = cause) {
    /**
     * The cause may be null.
     */
    class AccessError(cause: Throwable?) : IoErrors("The resource could not be accessed", cause)
    class FetchError(cause: Throwable?) : IoErrors("The resource could not be fetched", cause)
    class ReadError(cause: Throwable?) : IoErrors("The resource could not be read", cause)
    class RequestError(cause: Throwable?) : IoErrors("The request is invalid", cause)
    class SerializationError(cause: Throwable?) : IoErrors("The data could not be serialized", cause)
}
