package app.error

/** The server answered 404: the requested entity (release, actor, series...) does not exist. */
class ActorFetchFailure(
    statusCode: Int,
    errorCode: String?,
    message: String?,
) : ApiError(statusCode, errorCode, message)
