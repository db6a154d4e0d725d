package app.error

/** The server answered 403 (other than a concurrent-streaming refusal). */
class ForbiddenError(
    statusCode: Int,
    errorCode: String?,
    message: String?,
) : ApiError(statusCode, errorCode, message)
