package rating.local

import app.api.DispatchingExecutor
import app.api2.ApiCallSupport
import app.error2.DataSourceError
import common.result.Result
import error.HttpError

/** The safe API call for the rating calls: a failed call's error goes through an error handler. */
class RatingApiCaller(caller: ApiCallSupport) : DispatchingExecutor by caller {

    /** Runs [call]; a failure's error is replaced by [handler] (HTTP status or null, the error). */
    suspend fun <T> fetchOrError(handler: (Int?, DataSourceError) -> DataSourceError, call: suspend () -> Result<T>): Result<T> =
        when (val result = call()) {
            is Result.Success -> result
            is Result.Error -> Result.Error(handler((result.error as? HttpError)?.responseCode, result.error))
        }
}

/** Error handlers built from a list of HTTP statuses and the error each stands for. */
object RatingErrorPolicies {
    class Policy(private val errors: List<Pair<Int, (HttpError) -> DataSourceError>>) {
        val handler: (Int?, DataSourceError) -> DataSourceError = { status, error ->
            val mapped = errors.firstOrNull { it.first == status }
            if (mapped != null && error is HttpError) mapped.second(error) else error
        }
    }

    fun create(errors: List<Pair<Int, (HttpError) -> DataSourceError>>) = Policy(errors)
}
