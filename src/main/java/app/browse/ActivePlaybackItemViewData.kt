package app.browse

/** The release the player holds now ([releaseId]) and whether it is playing. */
data class ActivePlaybackItemViewData(
    val releaseId: String?,
    val isPlaying: Boolean,
)
