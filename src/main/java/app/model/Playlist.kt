package app.model

import java.time.OffsetDateTime

/** A playlist. */
data class Playlist(
    val id: String,
    val name: String,
    val description: String?,
    val owner: String?,
    val trackCount: Int?,
    val createdAt: OffsetDateTime?,
    val updatedAt: OffsetDateTime?
)
