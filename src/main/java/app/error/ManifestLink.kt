package app.error

/** The parts of an HTTP error answer shown or logged: status, the body's code and its message. */
data class ManifestLink(
    val httpCode: Int,
    val errorCode: String?,
    val message: String?,
)
