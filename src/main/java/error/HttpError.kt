package error

import app.error2.DataSourceError

/** An HTTP error answer of the API server: its status and the body's error code and description. */
open class HttpError(
    @JvmField val responseCode: Int,
    @JvmField val errorCode: String?,
    @JvmField val description: String?
) : DataSourceError(description ?: errorCode ?: "HTTP $responseCode", null) {

    val statusCode: Int get() = responseCode

    val errorMessage: String? get() = description

    override fun toString(): String =
        "HttpError(responseCode=$responseCode, errorCode=$errorCode, description=$description)"
}
