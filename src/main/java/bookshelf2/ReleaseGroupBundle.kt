/*
 * Pairs a group name with its ordered list of release bundles.
 */
package bookshelf2

import app.catalog.ReleaseBundle

data class ReleaseGroupBundle(
    val name: String,
    val releases: List<ReleaseBundle>
)
