/*
 * Describes a release's availability as a date from which media is available or as a release type.
 */
package app.catalog

import java.time.OffsetDateTime

sealed class ReleaseAvailability {
  data class MediaAvailableFrom(val mediaAvailableFrom: OffsetDateTime) : ReleaseAvailability()

  /**
   * The fully qualified name is needed because this nested class shadows app.catalog.ReleaseType.
   */
  data class ReleaseType(val releaseType: app.catalog.ReleaseType) : ReleaseAvailability()

}
