package app.manifest

import com.telnetro.readingsystem.exception.TelnetroException

/** Why a web publication could not be loaded. */
enum class PublicationErrorCode {
    INVALID_MANIFEST,
    INVALID_RESOURCE_URL,
    MANIFEST_NOT_FOUND,
    PARSE_ERROR,
}

/** A web publication (manifest or one of its resources) could not be loaded. */
class PublicationException(
    val code: PublicationErrorCode,
    message: String,
) : TelnetroException(message, code.name, "Publication") {
    override fun toString(): String = "PublicationException[$code]: $message"
}
