/*
 * Moshi models of a release with its series, contributors, tracks, chapters, prices and ratings,
 * plus wrappers for a single track or series reply. Several classes add read-only getters that
 * return a constructor property under a second name; they store nothing of their own. published_at
 * and updated_at decode into java.time types, which need adapters registered on the Moshi
 * instance.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import java.time.LocalDate
import java.time.OffsetDateTime

/** A release (book) as the server sends it. Images map a size key to a URL. */
data class ReleaseDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "description") val description: String?,
    @Json(name = "producer") val producer: String?,
    @Json(name = "english_title") val englishTitle: String?,
    @Json(name = "lang_code") val langCode: String?,
    @Json(name = "published_at") val publishedAt: LocalDate?,
    @Json(name = "updated_at") val updatedAt: OffsetDateTime?,
    @Json(name = "count_audio_track") val countAudioTrack: Int?,
    @Json(name = "images") val images: Map<String, String>?,
    @Json(name = "series") val series: ReleaseSeriesDto?,
    @Json(name = "actors") val actors: List<ReleaseActorDto>,
    @Json(name = "format") val format: String?,
    @Json(name = "aggregated_rating") val aggregatedRating: AggregatedRatingDto?,
    @Json(name = "tracks") val tracks: List<TrackDto>?,
    @Json(name = "chapters") val chapters: List<ChapterDto>?,
    @Json(name = "prices") val prices: List<PriceDto>?,
    @Json(name = "genres") val genres: List<List<String>>?,
    @Json(name = "meta") val meta: Map<String, String>?,
    @Json(name = "identifiers") val identifiers: List<String>?,
    @Json(name = "credits") val credits: List<String>?
) {
    /** The detail mapper reads the contributors under this name. */
    val releaseActors: List<ReleaseActorDto> get() = actors

    /** The release fetchers read the series entry under this name. */
    val seriesEntry: ReleaseSeriesDto? get() = series
}

data class ReleaseSeriesDto(
    @Json(name = "id") val id: String,
    @Json(name = "position") val position: Int?
) {
    /** The series pager reads the position under this name. */
    val number: Int? get() = position
}

data class ReleaseActorDto(
    @Json(name = "actor_id") val actorId: String,
    @Json(name = "name") val name: String,
    @Json(name = "sort_name") val sortName: String?,
    @Json(name = "role") val role: String
) {
    /**
     * Returns actorId, so code that reads id gets the actor_id value; the JSON has no separate id
     * key here.
     */
    val id: String get() = actorId
}

data class ReleaseAlternateDto(
    @Json(name = "release_id") val releaseId: String,
    @Json(name = "type") val type: String
)

data class TrackDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "duration") val duration: Int
)

/**
 * release is nullable, so a track reply parses whether or not it embeds its release.
 */
data class SingleTrackResultDto(
    @Json(name = "track") val track: TrackDto,
    @Json(name = "release") val release: ReleaseDto?
)

data class ChapterDto(
    @Json(name = "chapter_number") val chapterNumber: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String?
)

data class PriceDto(
    @Json(name = "currency") val currency: String,
    @Json(name = "price") val price: Float
)

/**
 * Unlike RatingDto, count may be absent here, while average is still required.
 */
data class AggregatedRatingDto(
    @Json(name = "average") val average: Float,
    @Json(name = "count") val count: Int?
)

data class ReleaseIdDto(
    @Json(name = "release_id") val releaseId: String
)

data class ReleaseEntryDto(
    @Json(name = "id") val id: String
) {
    /**
     * Returns id, so ReleaseEntryDto can be read like ReleaseIdDto even though its JSON key is id
     * rather than release_id.
     */
    val releaseId: String get() = id
}

data class SingleSeriesResultDto(
    @Json(name = "series") val series: SeriesDto
)
