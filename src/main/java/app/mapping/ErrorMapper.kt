/*
 * Translates data source errors into the app's own error types, choosing one target type per
 * source type by a type check. Any error that matches none of the branches is returned unchanged.
 */
package app.mapping

import app.error.ActorFetchFailure
import app.error.ConcurrentStreamingError
import app.error.NetworkError2
import app.error.ServerError
import app.error.UnexpectedDataFormatError
import app.error2.DataSourceError
import error.NetworkError
import error.NotFoundError
import error.UnauthorisedError
import transport.TransportError
import error.ForbiddenError as ForbiddenErrorSource
import error.UnexpectedDataFormatError as UnexpectedDataFormatErrorSource

object ErrorMapper : (DataSourceError) -> DataSourceError {
    /**
     * Branches are tried top to bottom, so an error that is several of these types takes the first
     * branch it matches.
     */
    override fun invoke(error: DataSourceError): DataSourceError = when {
        error is NotFoundError -> {
            ActorFetchFailure(
                statusCode = error.statusCode,
                errorCode = error.errorCode,
                message = error.errorMessage,
            )
        }

        error is ForbiddenErrorSource -> {
            when {
                // The code is compared ignoring case, so "ERROR_CONCURRENT_STREAMING" also becomes
                // a concurrent streaming error. Any other code becomes a general forbidden error.
                error.errorCode.equals(
                    "error_concurrent_streaming",
                    true
                ) -> ConcurrentStreamingError(
                    statusCode = error.statusCode,
                    errorCode = error.errorCode,
                    message = error.errorMessage,
                )

                else -> app.error.ForbiddenError(
                    statusCode = error.statusCode,
                    errorCode = error.errorCode,
                    message = error.errorMessage,
                )
            }
        }

        // An unauthorised error is reported as a server error, keeping its status code, error code
        // and message.
        error is UnauthorisedError -> {
            ServerError(
                statusCode = error.statusCode,
                errorCode = error.errorCode,
                message = error.errorMessage,
            )
        }

        error is UnexpectedDataFormatErrorSource -> {
            // Only the cause is carried over; the source error's message is not passed on.
            UnexpectedDataFormatError(cause = error.cause)
        }

        // Network and transport errors both collapse into the same network error, keeping their
        // cause and message.
        error is NetworkError || error is TransportError -> {
            NetworkError2(
                cause = error.cause,
                message = error.message
            )
        }

        else -> error
    }
}
