package app.api2

import retrofit2.Response

// Adapts a body mapper to the (body, response) form; the response is ignored.
class PerformApiCallContinuation<T> internal constructor(private val block: suspend (T?) -> Any?) : suspend (T?, Response<*>) -> Any? {
    /**
     * The body may be null; the wrapped block decides how to handle it.
     */
    override suspend operator fun invoke(t: T?, response: Response<*>): Any? = block(t)
}
