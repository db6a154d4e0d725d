/*
 * Picks a release's availability: a bundle in the container wins; otherwise an Unavailable release
 * with a known series yields Unavailable; anything else, including a null availability, is
 * Undefined.
 */
package app.mapping

import app.catalog.Availability
import app.release2.ReleaseAvailability

object ContentResultMapper : (ReleaseAvailability?, NextReleaseAvailabilityDtoMappingContainer) -> Availability {
    override fun invoke(
        availability: ReleaseAvailability?,
        availabilityWrapper: NextReleaseAvailabilityDtoMappingContainer
    ): Availability = when {
        availabilityWrapper.releaseBundle != null -> Availability.Available(availabilityWrapper.releaseBundle)
        // Without a series in the container, an Unavailable release still falls through to
        // Undefined.
        availability is ReleaseAvailability.Unavailable && availabilityWrapper.series != null -> Availability.Unavailable(availabilityWrapper.series)
        else -> Availability.Undefined
    }
}
