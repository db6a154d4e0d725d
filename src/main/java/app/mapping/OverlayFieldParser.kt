/*
 * Parses a stored banner overlay into a release availability value according to its type: a date
 * for "media_available_from", a release type for "release_type", and null for any other type.
 */
package app.mapping

import app.catalog.ReleaseAvailability
import app.dispatch.LogHelper
import app.entity.BannerOverlayEntity
import java.time.OffsetDateTime

object OverlayFieldParser : (BannerOverlayEntity) -> Any? {
    override fun invoke(overlay: BannerOverlayEntity): Any? = when (overlay.overlayType) {
        "media_available_from" -> runCatching {
            ReleaseAvailability.MediaAvailableFrom(
                OffsetDateTime.parse(overlay.overlayValue)
            )
        }.let { result ->
            if (result.isSuccess) {
                result.getOrNull()
            } else {
                // A failed parse is logged against the overlay, with its raw value, and yields
                // null instead of an exception.
                LogHelper.error(overlay) {
                    "Unable to parse overlay media_available_from: ${overlay.overlayValue}"
                }
                null
            }
        }
        "release_type" -> ReleaseAvailability.ReleaseType(
            AccessFactory.releaseTypeParser(overlay.overlayValue)
        )
        else -> null
    }
}
