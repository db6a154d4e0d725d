package app.catalog

/**
 * utility class bundling a release group and its releases

 * @param releaseGroup the release group
 * *
 * @param releases the releases
 */
data class ReleaseGroupBundle(
    val releaseGroup: ReleaseGroup,
    val releases: List<ReleaseBundle>
)
