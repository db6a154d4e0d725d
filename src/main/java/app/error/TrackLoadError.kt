package app.error

import app.error2.DataSourceError

/** A release's tracks could not be loaded for playback. */
class TrackLoadError(
    val code: Int,
    message: String?,
    cause: Throwable?,
) : DataSourceError(message, cause) {
    override fun toString(): String = "TrackLoadError(code=$code, message=$message, cause=$cause)"
}
