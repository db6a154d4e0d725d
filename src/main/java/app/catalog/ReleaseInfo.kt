package app.catalog

/**
 * An item the player can be given. Kotlin copy of ReleaseInfo.java (left out of the build): Kotlin
 * properties can't override the getters of a Java interface. The playback code reads the members
 * under the second set of names.
 */
interface ReleaseInfo {
    val userId: String?
    val releaseId: String
    val resourceType: ResourceType
    val totalDuration: Int
    val itemType: PlaybackItemType

    val version: Int get() = totalDuration
    val format: PlaybackItemType get() = itemType
    val series: ResourceType get() = resourceType
    val itemId: String get() = releaseId
    val subtitle: String get() = releaseId
    fun getUser(): String? = userId
}
