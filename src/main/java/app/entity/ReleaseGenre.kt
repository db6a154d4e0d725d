package app.entity

/** A release_genre row: one genre of a release. */
data class ReleaseGenre(
    @JvmField val releaseId: String,
    @JvmField val genre: String,
)
