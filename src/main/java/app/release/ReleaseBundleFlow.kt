/*
 * Builds a live ReleaseBundle for one release by combining named column flows. Each time any
 * column emits, the latest values are matched back to their names and cast to their expected
 * types. They are then turned into maps and lists keyed by sourceConfig.releaseId and converted by
 * AccessFactory.releaseBundleFromEntity. The release type decides which progress values are
 * derived, and filterSpec.includeMediaInfo decides whether media progress is passed on.
 */
package app.release

import app.catalog.DownloadStatus
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.ReleaseType
import app.catalog.ContentTypes.contentTypes
import app.entity.ActorCredit as ReleaseActorRecord
import app.entity.ApiResponse as ReleaseFeature
import app.entity.ExternalId
import app.entity.ImageEntity
import app.entity.PriceEntity as Price
import app.entity.ReleaseGenre as Genre
import app.entity.TrackProgressRecord as TrackEntity
import app.catalog.ReleaseTechnicalProtection as TechnicalProtection
import app.entity.AggregatedRatingEntity
import app.entity.ReleaseSummary
import app.mapping.AccessFactory
import app.mapping.ReleaseEntityMappingContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class ReleaseBundleFlow(private val mapper: ReleaseRepositoryImpl, private val columnMap: Map<String, Flow<Any?>>,private val sourceConfig:ReleaseSummary,private val filterSpec: ReleaseSelectionCriteria) :
    Flow<ReleaseBundle> {
    /**
     * The casts below check only the outer type at runtime; the element types of the lists and
     * maps are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ReleaseBundle>) {
        // combine emits nothing until every column flow has emitted at least once; zipping keys
        // with values relies on a map's keys and values iterating in the same order.
        combine(columnMap.values) { values ->
            val valueMap = columnMap.keys.zip(values).toMap()
            // image and actor use a hard cast, so both columns must be present and non-null or the
            // cast throws; the others use as? and become null when missing or of another type.
            val images = valueMap["image"] as Map<String, List<ImageEntity>>
            val actor = valueMap["actor"] as Map<String, List<ReleaseActorRecord>>
            val track = valueMap["track_progress"] as? List<TrackEntity>
            val downloadStatus = valueMap["download_status"] as? DownloadStatus
            val downloadProgress = valueMap["active_downloads_progress"] as? Int
            val finishedStatus = valueMap["finished_status"] as? Boolean
            val price = valueMap["price"] as? List<Price>
            val rating = valueMap["rating"] as? AggregatedRatingEntity
            val wishlistStatus = valueMap["wishlist_status"] as? Boolean
            val genre = valueMap["genre"] as? Map<String, List<Genre>>
            val externalId = valueMap["external_id"] as? Map<String, List<ExternalId>>
            val releaseFeatures = valueMap["release_features"] as? List<ReleaseFeature>
            val favoriteStatus = valueMap["favorite_status"] as? Boolean
            val actualReleaseId = sourceConfig.releaseId
            // Progress properties depend on the release type
            val type = AccessFactory.releaseTypeParser(sourceConfig.type)
            // Playback progress is derived only for types in contentTypes, and chapter progress
            // only for E_BOOK, and each needs a non-null track list.
            val playbackProgress = if (type in contentTypes && track != null) {
                track.computePlaybackProgress()
            } else {
                null
            }
            val chapterProgress =
                if (type == ReleaseType.E_BOOK && track != null) {
                    track.pickTrackFloat()
                } else {
                    null
                }
            val technicalProtectionStatus = valueMap["technical_protection"] as? List<TechnicalProtection>
            // Each value is wrapped as a one-entry map keyed by the release id, and each flag
            // becomes a one-element list only when true, so false and null both give null; for
            // example wishlistStatus true gives listOf(actualReleaseId). Position, duration and
            // chapter ratio are dropped unless filterSpec.includeMediaInfo is set.
            val releaseEntityMappingContainer = ReleaseEntityMappingContainer(
                images, actor, rating?.let { mapOf(actualReleaseId to it) },
                playbackProgress.takeIf { filterSpec.includeMediaInfo }?.position?.let { mapOf(actualReleaseId to it) },
                playbackProgress.takeIf { filterSpec.includeMediaInfo }?.let { mapOf(actualReleaseId to it.duration) },
                downloadStatus?.let { mapOf(actualReleaseId to it) },
                downloadProgress.takeIf { downloadProgress != null }?.let { mapOf(actualReleaseId to it) },
                finishedStatus.takeIf { it == true}?.let { listOf(actualReleaseId) },
                price?.let { mapOf(actualReleaseId to it) },
                wishlistStatus.takeIf { it == true }?.let { listOf(actualReleaseId) },
                favoriteStatus.takeIf { it == true }?.let { listOf(actualReleaseId) },
                genre, externalId,
                chapterProgress.takeIf { filterSpec.includeMediaInfo }?.ratio?.let { mapOf(actualReleaseId to it) },
                releaseFeatures?.let { mapOf(actualReleaseId to it) },
                technicalProtectionStatus?.let { mapOf(actualReleaseId to it) }
            )

           AccessFactory.releaseBundleFromEntity(sourceConfig, releaseEntityMappingContainer)
        }.collect { collector.emit(it) }
    }
}
