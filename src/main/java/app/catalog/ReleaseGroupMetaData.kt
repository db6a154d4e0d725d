package app.catalog

/**
 * metadata associated with a release group

 * @param releaseGroupId the id of the release group
 * *
 * @param name the name of the release group
 * *
 * @param releaseCount the number of releases
 * *
 * @param releaseImages the images for the releases in the group
 */
data class ReleaseGroupMetaData(
    val releaseGroupId: String,
    val name: String,
    val releaseCount: Int,
    val releaseImages: List<Map<Int, String?>?>?
)
