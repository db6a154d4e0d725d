/*
 * Gathers the side data that is mapped alongside release entities, mostly as maps with string
 * keys, so that images, actors, ratings, positions, prices, genres and protections can be looked
 * up per key.
 */
package app.mapping

import app.catalog.DownloadStatus
import app.catalog.ReleaseTechnicalProtection
import app.entity.ActorCredit
import app.entity.AggregatedRatingEntity
import app.entity.ApiResponse
import app.entity.ExternalId
import app.entity.ImageEntity
import app.entity.PriceEntity
import app.entity.ReleaseGenre

/**
 * Only images and actors are required non-null. finishedReleases has no default, so it must be
 * passed, though it may be null. Every other field defaults to null.
 */
data class ReleaseEntityMappingContainer(
    val images: Map<String, List<ImageEntity>>,
    val actors: Map<String, List<ActorCredit>>,
    val ratings: Map<String, AggregatedRatingEntity>? = null,
    val playbackPosition: Map<String, Int>? = null,
    val duration: Map<String, Int>? = null,
    val downloadStatuses: Map<String, DownloadStatus>? = null,
    val activeDownloadsProgress: Map<String, Int>? = null,
    val finishedReleases: List<String>?,
    val prices: Map<String, List<PriceEntity>>? = null,
    val wishlistReleases: List<String>? = null,
    val favoriteReleases: List<String>? = null,
    val genres: Map<String, List<ReleaseGenre>>? = null,
    val externalIds: Map<String, List<ExternalId>>? = null,
    val readerPositionRatio: Map<String, Float>? = null,
    val features: Map<String, List<ApiResponse>>? = null,
    val technicalProtections: Map<String, List<ReleaseTechnicalProtection>>? = null,
)
