package app.error

import app.error2.DataSourceError

/** An account call failed with an app-level [code] (2: the account already exists). */
class ApiErrorDetail(
    val code: Int,
    message: String?,
    cause: Throwable?,
) : DataSourceError(message, cause) {
    override fun toString(): String = "ApiErrorDetail(code=$code, message=$message, cause=$cause)"
}
