package app.api2

import app.api.DispatchingExecutor
import app.api.execute
import common.result.Result
import retrofit2.Response

/**
 * The app's safe API call ([DispatchingExecutor], implemented by auth.signing.SafeApiCaller) under
 * the name the data sources use, with the helpers they call: a Retrofit call whose body is mapped
 * to the app's model; HTTP and network failures come back as Result.Error.
 */
interface ApiCallSupport : DispatchingExecutor {

    /** Runs [responseSource]; [mapper] maps the body with the answer at hand (its headers). */
    suspend fun execute(
        mapper: (Any, Response<*>) -> Any,
        responseSource: suspend () -> Response<*>
    ): Result<Any>

    /** Typed form of [execute] with the answer: e.g. a page read from its Content-Range header. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <D, T> api(mapper: (D, Response<*>) -> T, call: suspend () -> Response<D>): Result<T> =
        execute({ body: Any, response: Response<*> -> mapper(body as D, response) as Any }, call) as Result<T>

    /** The body itself is the result. */
    suspend fun <D> safeApiCall(call: suspend () -> Response<D>): Result<D> = api({ body: D, _ -> body }, call)

    object ApiCallHelpers {
        suspend fun <D, T> performApiCall(
            apiCallSupport: DispatchingExecutor,
            block: (D) -> T,
            input: suspend () -> Response<D>
        ): Result<T> = apiCallSupport.execute(block, input)

        /** The body itself is the result. */
        suspend fun <D> performDefaultApiCall(
            apiCallSupport: DispatchingExecutor,
            input: suspend () -> Response<D>
        ): Result<D> = apiCallSupport.execute({ body: D -> body }, input)
    }

    companion object {
        suspend fun <D, T> performApiCall(
            apiClient: DispatchingExecutor,
            resultValidator: (D) -> T,
            apiCall: suspend () -> Response<D>
        ): Result<T> = ApiCallHelpers.performApiCall(apiClient, resultValidator, apiCall)
    }
}
