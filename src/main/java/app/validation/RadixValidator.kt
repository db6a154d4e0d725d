package app.validation

import app.catalog.ReleaseBundle
import java.time.OffsetDateTime

/** Checks on a release's media as the release rows show them. */
object RadixValidator {
    /** True while the release's media is announced for a later date (the row shows "available from"). */
    @JvmStatic
    fun isMediaAvailable(item: ReleaseBundle): Boolean =
        item.release.mediaAvailableFrom?.isAfter(OffsetDateTime.now()) == true
}
