package app.error

import app.error2.DataSourceError

/** The signed-in user's account could not be used (code 2: user not found). */
class AccountError(
    val code: Int,
    message: String?,
    cause: Throwable?,
) : DataSourceError(message, cause) {
    override fun toString(): String = "AccountError(code=$code, message=$message, cause=$cause)"
}
