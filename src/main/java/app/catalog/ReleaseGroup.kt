package app.catalog

/**
 * entity providing metadata for a release group.

 * @param id id of the release group
 * *
 * @param name name of the release group
 * *
 * @param description description of the release group
 * *
 * @param image images for the release group
 */
data class ReleaseGroup(
    val id: String,
    val name: String,
    val description: String?,
    val image: Map<Int, String?>?
)
