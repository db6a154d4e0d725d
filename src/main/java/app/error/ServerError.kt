package app.error

/** The server answered 401: the credentials were refused. */
class ServerError(
    statusCode: Int,
    errorCode: String?,
    message: String?,
) : ApiError(statusCode, errorCode, message)
