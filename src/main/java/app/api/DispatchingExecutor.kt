package app.api

import common.result.Result
import retrofit2.Response

/** Runs one API call and maps its body, turning HTTP and network failures into Result.Error. */
interface DispatchingExecutor {
    suspend fun execute(
        converter: (Any) -> Any,
        responseSource: suspend () -> Response<*>
    ): Result<Any>
}

/** Typed form of [DispatchingExecutor.execute]: maps the call's body of type [D] with [mapper]. */
@Suppress("UNCHECKED_CAST")
suspend fun <D, T> DispatchingExecutor.execute(
    mapper: (D) -> T,
    apiCall: suspend () -> Response<D>
): Result<T> = execute({ body: Any -> mapper(body as D) as Any }, apiCall) as Result<T>
