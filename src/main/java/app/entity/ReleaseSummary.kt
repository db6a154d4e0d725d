package app.entity

import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * One row of the release table: the release itself, with its series entry (series_id and
 * release_number) when it belongs to a series.
 */
data class ReleaseSummary(
    @JvmField val releaseId: String,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val copyright: String?,
    @JvmField val description: String?,
    @JvmField val language: String?,
    @JvmField val originalTitle: String?,
    @JvmField val releaseDate: LocalDate?,
    @JvmField val mediaAvailableFrom: OffsetDateTime?,
    @JvmField val url: String?,
    @JvmField val series: SeriesEntryEntity?,
)

/** The release table's entity under the name the foreign keys and the release DAO use. */
typealias ReleaseEntity = ReleaseSummary
