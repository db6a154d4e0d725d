/*
 * Describes one release; only id, title and type are required, and the release date has no time
 * part.
 */
package app.model

import java.time.LocalDate

data class Release(
        val id: String,
        val title: String,
        val type: String,
        val copyright: String?,
        val description: String?,
        val language: String?,
        val originalTitle: String?,
        val releaseDate: LocalDate?,
        val url: String?
)
