package app.mapping

import app.catalog.DownloadFailureReason
import app.error2.DataSourceError

/**
 * INTERNAL maps to UNKNOWN and NO_SPACE to FILE_IO_FAILURE. With no else branch, a new
 * DataSourceError stops compilation until it is mapped here.
 */
object ErrorTypeMapper : (DataSourceError) -> DownloadFailureReason {
    override fun invoke(value: DataSourceError): DownloadFailureReason = when (value) {
        DataSourceError.INTERNAL -> DownloadFailureReason.UNKNOWN
        DataSourceError.NETWORK -> DownloadFailureReason.NETWORK_FAILURE
        DataSourceError.RESPONSE -> DownloadFailureReason.SERVER_RESPONSE_FAILURE
        DataSourceError.NO_SPACE -> DownloadFailureReason.FILE_IO_FAILURE
        DataSourceError.NOT_AVAILABLE -> DownloadFailureReason.CONTENT_UNAVAILABLE
        DataSourceError.UNAUTHORISED -> DownloadFailureReason.UNAUTHORIZED
        DataSourceError.CRYPTO -> DownloadFailureReason.CRYPTO_FAILURE
    }
}
