/*
 * Pairs a nullable release bundle with a nullable series list item.
 */
package app.mapping

import app.catalog.ListItem
import app.catalog.ReleaseBundle

data class NextReleaseAvailabilityDtoMappingContainer(
    val releaseBundle: ReleaseBundle?,
    val series: ListItem?,
)
