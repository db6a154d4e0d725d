/*
 * Runs a suspending Retrofit call and turns every outcome into a Result. A successful body goes
 * through the caller's mapper. An error response becomes whatever the optional ErrorMapper gives,
 * or a plain HttpError. A thrown exception is classified by its type. The converter overload only
 * adapts to the mapper overload, ignoring the response.
 */
package auth.signing

import app.api2.ApiCallSupport
import app.api.ErrorMapper
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.errors.WrappedException
import com.squareup.moshi.JsonDataException
import common.result.Result
import error.HttpError
import error.NetworkError
import error.UnexpectedDataFormatError
import retrofit2.Response
import java.io.IOException

class SafeApiCaller(private val errorMapper: ErrorMapper?) : ApiCallSupport {

    /**
     * With no errorMapper this yields null, so both error paths fall back to their defaults.
     */
    private val errorHandler: (Response<*>?, Throwable?) -> DataSourceError? = { apiResponse, exception ->
        errorMapper?.map(apiResponse, exception)
    }

    override suspend fun execute(
        converter: (Any) -> Any,
        responseSource: suspend () -> Response<*>
    ): Result<Any> = execute(
        mapper = { responseData, _ -> converter(responseData) },
        responseSource = responseSource
    )

    override suspend fun execute(
        mapper: (Any, Response<*>) -> Any,
        responseSource: suspend () -> Response<*>
    ): Result<Any> {
        try {
            val result = responseSource()
            // Only a successful response with a non-null body counts as data, and anything else
            // takes the error branch.
            val responseData = if (result.raw().isSuccessful) result.body() else null
            if (responseData != null) {
                return Result.Success(
                    runCatching {
                        mapper(responseData, result)
                    }.getOrElse {
                        // The wrapping lets the catch below report mapper failures as
                        // UnexpectedDataFormatError.
                        throw WrappedException("Unable to map DTO into using provided mapper", it)
                    }
                )
            } else {
                // Get aligned error from the mapper, or plain HTTP error w/o specified type
                val error = errorHandler(result, null) ?: HttpError(result.raw().code, null, null)
                LogHelper.error(this) { "API error: $error" }
                return Result.Error(error)
            }
        } catch (t: Throwable) {
            // The mapper sees only the throwable here. If it declines, the exception type picks
            // the error, with I/O failures reported as NetworkError.
            val apiException = errorHandler(null, t) ?: when (t) {
                is WrappedException -> UnexpectedDataFormatError(t)
                is JsonDataException -> UnexpectedDataFormatError(t)
                is IOException -> NetworkError(t.message, t)
                else -> DataSourceError(t.message, t)
            }
            LogHelper.error(this) { "Error handling API response: $apiException" }
            return Result.Error(apiException)
        }
    }
}
