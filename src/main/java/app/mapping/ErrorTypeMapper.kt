package app.mapping

import app.catalog.DownloadFailureReason
import app.error.AuthError
import app.error.NotAvailableError
import app.error.OfflineError
import app.error.SessionExpiredError
import app.error2.DataSourceError
import error.HttpError

/**
 * Each kind of data-source error as a download failure reason: offline -> network failure, an
 * HTTP error -> server response failure, not available -> content unavailable, auth or expired
 * session -> unauthorized; any other error is UNKNOWN.
 */
object ErrorTypeMapper : (DataSourceError) -> DownloadFailureReason {
    override fun invoke(value: DataSourceError): DownloadFailureReason = when (value) {
        is OfflineError -> DownloadFailureReason.NETWORK_FAILURE
        is HttpError -> DownloadFailureReason.SERVER_RESPONSE_FAILURE
        is NotAvailableError -> DownloadFailureReason.CONTENT_UNAVAILABLE
        is AuthError, is SessionExpiredError -> DownloadFailureReason.UNAUTHORIZED
        else -> DownloadFailureReason.UNKNOWN
    }
}
