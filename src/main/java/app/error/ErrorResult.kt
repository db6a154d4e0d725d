package app.error

import app.error2.DataSourceError

/** Offline access to a release is not allowed or has expired. */
class ErrorResult(
    val code: Int,
    message: String?,
    cause: Throwable?,
) : DataSourceError(message, cause) {
    override fun toString(): String = "ErrorResult(code=$code, message=$message, cause=$cause)"
}
