/*
 * Descriptive record of one release, in which only id, title and type are required and every other
 * field may be null. releaseDate is a plain calendar date, while mediaAvailableFrom is a timestamp
 * with an offset.
 */
package app.catalog

import java.time.LocalDate
import java.time.OffsetDateTime

data class Release(
    val id: String,
    val title: String,
    val type: ReleaseType,
    val copyright: String?,
    val description: String?,
    val language: String?,
    val originalTitle: String?,
    val releaseDate: LocalDate?,
    val mediaAvailableFrom: OffsetDateTime?,
    val url: String?,
    val cover: Map<Int, String>?
)
