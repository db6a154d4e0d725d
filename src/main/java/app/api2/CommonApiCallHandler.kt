/*
 * Runs a suspending Retrofit call and turns its outcome into a Result. A successful response with
 * a body is passed to the caller's mapper. An error status, a missing body or a thrown exception
 * becomes an ApiError subtype, which is logged and returned as Result.Error. Error bodies are
 * parsed by ErrorMapper through the Moshi instance taken from the injected logger's delegate.
 * Mapper failures are rewrapped by mapBody so they surface as data-format errors.
 */
package app.api2

import com.squareup.moshi.JsonDataException
import app.dispatch.EventLogger
import app.dispatch.LogHelper
import app.error.ActorFetchFailure
import app.error.ApiError
import app.error.ForbiddenError
import app.error.NetworkError2
import app.error.ServerError
import app.error.UnexpectedDataFormatError
import app.error2.DataSourceError
import auth.signing.ApiErrorLog
import auth.signing.ApiResponseErrorLog
import com.squareup.moshi.Moshi
import common.result.Result
import no.rensavo.data.common.api.CommonErrorDto
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Main implementation of "safe API calls". Wraps the raw retrofit results into a [Result] class and takes care of
 * mapping the raw data into model objects.
 */
internal class CommonApiCallHandler(
    private val api: EventLogger
) : ApiCallSupport {

    /**
     * One mapper instance is reused for both the error-status path and the exception path.
     */
    private val convertBody = ErrorMapper()

    /**
     * Parses a CommonErrorDto from the error body and picks the error class by HTTP status; for
     * example, 403 gives ForbiddenError. A missing error body, or any failure while reading or
     * converting it, yields null so callers fall back to a generic error.
     */
    inner class ErrorMapper : (Response<*>?, Throwable?) -> ApiError? {
        override fun invoke(response: Response<*>?, e: Throwable?): ApiError? {
            return response?.errorBody()?.let { body ->
                runCatching {
                    val converter =
                        (api.delegate as Moshi).adapter(CommonErrorDto::class.java)


                    converter.fromJson(body.source())?.let { error ->
                        val code = response.raw().code
                        val errorCode = error.code
                        val errorMessage = error.message
                        when (code) {
                            401 -> ServerError(code, errorCode, errorMessage)
                            403 -> ForbiddenError(code, errorCode, errorMessage)
                            404 -> ActorFetchFailure(code, errorCode, errorMessage)
                            else -> ApiError(code, errorCode, errorMessage)
                        }
                    }

                }.getOrNull()
            }
        }
    }

    override suspend fun performApiCall(
        mapToAppModel: suspend (Any, Response<*>) -> Any?,
        call: suspend () -> Response<*>
    ): Result<Any?> {
        return try {
            val networkResponse = call()

            // this is important! we start from the assumption that if we get an successful response, we
            // also get a non-null body!
            val apiResponseBody = if (networkResponse.raw().isSuccessful) {
                networkResponse.body()
            } else {
                null
            }

            // Received a successful response with a non-null body.
            if (apiResponseBody != null) {
                Result.Success(mapBody(mapToAppModel, apiResponseBody, networkResponse))
            } else {
                // A failed status whose body can't be parsed, or a success with a null body, still
                // yields an ApiError carrying just the status code.
                val error =
                    convertBody.invoke(networkResponse, null) ?: ApiError(networkResponse.raw().code, null, null)

                LogHelper.error(this, ApiErrorLog(error))
                Result.Error(error)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // reported as a data error.
            if (e is CancellationException) throw e
            // With no response the mapper returns null, so the error type is chosen by exception
            // class; ApiCallException comes from mapBody.
            val error = convertBody.invoke(null, e) ?: when (e) {
                is ApiCallException -> UnexpectedDataFormatError(e)
                is JsonDataException -> UnexpectedDataFormatError(e)
                is IOException -> NetworkError2(e.message, e)
                else -> DataSourceError(e.message, e)
            }
            LogHelper.errorWithThrowable(
                this@CommonApiCallHandler,
                e,
                error = ApiResponseErrorLog(error)
            )
            Result.Error(error)
        }
    }

    /**
     * Wraps any mapper failure except cancellation in an ApiCallException naming the body and
     * mapper classes, so performApiCall classifies it as UnexpectedDataFormatError.
     */
    private suspend fun mapBody(
        mapToAppModel: suspend (Any, Response<*>) -> Any?,
        body: Any,
        networkResponse: Response<*>
    ) = try {
        mapToAppModel(body, networkResponse)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        throw ApiCallException(
            "Unable to map ${body::class.java.name} into object model using ${mapToAppModel::class.java.name}",
            e
        )
    }
}
