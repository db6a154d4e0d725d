package app.browse

/**
 * The progress line of a release page: positions and durations in the unit the release's media
 * info gives them, with the user's playback speed, or a plain label.
 */
sealed class ReleaseMediaInfo {
    data class Some(
        val position: Long? = null,
        val duration: Long? = null,
        val itemPosition: Long? = null,
        val itemDuration: Long? = null,
        val speed: Float = 1f,
    ) : ReleaseMediaInfo()

    data class Label(val label: String) : ReleaseMediaInfo()
}
