package app.catalog

/**
 * items that can be supplied to a player for preview playback

 * @param userId the id of the user
 * *
 * @param releaseId the id of the release
 * *
 * @param totalDuration the total duration of this item
 */
data class ReleasePreviewPlaybackItem(
    override val userId: String?,
    override val releaseId: String,
    override val totalDuration: Int,
    val absoluteOffset: Int?
) : ReleaseInfo {
    /**
     * Not a constructor parameter, so callers cannot set resourceType; every preview reports
     * ONLINE.
     */
    override val resourceType: ResourceType
        get() = ResourceType.ONLINE
    /**
     * Body properties are left out of equals and hashCode, so two previews compare by their four
     * constructor fields only.
     */
    override val itemType: PlaybackItemType = PlaybackItemType.RELEASE_PREVIEW

    // previews are always online, which is part of the textual form
    override fun toString(): String =
        "ReleasePreviewPlaybackItem(userId=" + userId + ", releaseId=" + releaseId + ", resourceType=" +
            ResourceType.ONLINE + ", totalDuration=" + totalDuration + ", absoluteOffset=" + absoluteOffset + ")"
}
