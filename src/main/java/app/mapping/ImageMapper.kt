package app.mapping

import app.error.ActorFetchFailure
import app.error.ManifestLink

/**
 * Converts an actor fetch failure into a manifest link, carrying its response code, error code and
 * description as the message.
 */
object ImageMapper : (ActorFetchFailure) -> ManifestLink {
    override fun invoke(value: ActorFetchFailure): ManifestLink = ManifestLink(
        httpCode = value.responseCode,
        errorCode = value.errorCode,
        message = value.description
    )
}
