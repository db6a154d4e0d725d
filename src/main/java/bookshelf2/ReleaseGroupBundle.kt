package bookshelf2

import app.catalog.ReleaseBundleViewData

/**
 * Groups releases under one display name; release order stays as given.
 */
data class ReleaseGroupBundleViewData(
    val name: String,
    val releases: List<ReleaseBundleViewData>
)
