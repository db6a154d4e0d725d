package app.catalog

/**
 * items that can be supplied to a player for playback

 * @param userId the id of the user
 * *
 * @param releaseId the id of the release
 * *
 * @param resourceType the type of the resource
 * *
 * @param totalDuration the total duration of this item
 * *
 * @param context a custom context field
 */
data class ReleasePlaybackItem(
    override val userId: String?,
    override val releaseId: String,
    override val resourceType: ResourceType,
    override val totalDuration: Int,
    val context: String?
) : ReleaseInfo {
    /**
     * Declared in the body rather than the constructor, so itemType is always RELEASE and stays
     * out of equals, hashCode, copy and toString.
     */
    override val itemType: PlaybackItemType = PlaybackItemType.RELEASE
}
