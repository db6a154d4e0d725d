/*
 * Builds a live flow of fully populated release bundles for one list of release summaries and
 * forwards it to the collector. It gathers the release ids and opens one source flow per data
 * kind. Kinds switched off in the criteria become a single null emission, so the map always holds
 * nine keys in a fixed order. NavigationTreeCombine joins these flows and pairs values back to
 * keys by position. BundleMappedFlow then applies the release context.
 */
package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.entity.AggregatedRatingEntity
import app.entity.ReleaseActorRecord
import app.entity.ReleasePriceEntity
import app.entity.ReleaseSummary
import app.flow.CombineChunks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class NavigationTreeContinuation(
    private val TRANSFORM_FIELD: BeatReleaseRepository,
    private val flowSource: Flow<List<ReleaseSummary>>,
    private val criteria: ReleaseSelectionCriteria,
) {
    suspend operator fun invoke(collector: FlowCollector<List<ReleaseBundle>>, releases: List<ReleaseSummary>) {
        // With no releases, no source is opened at all, and the collector receives a single empty
        // list.
        val result: Flow<List<ReleaseBundle>> = if (releases.isEmpty()) {
            flowOf(emptyList())
        } else {
            // The ids keep the order of the summaries, and every lookup below is keyed by these
            // ids.
            val ids = ArrayList<String>(releases.size)
            for (summary in releases) {
                ids.add(summary.id)
            }
            val local = TRANSFORM_FIELD.localSource
            val images = local.findImages(ids)
            val imagePair = Pair("image", images)

            // More than 500 ids are queried in chunks of 500 whose flows are combined.
            val actorEntities = if (ids.size > 500) {
                val parts = ids.chunked(500)
                val deferred = ArrayList<Flow<List<ReleaseActorRecord>>>(parts.size)
                for (chunk in parts) {
                    deferred.add(local.db.fetchActors(chunk))
                }
                CombineChunks(deferred.toTypedArray(), 1)
            } else {
                local.db.fetchActors(ids)
            }
            // mapLatest cancels a mapping still in progress when the actor query emits again, so
            // only the newest list is mapped.
            val actorFlow = actorEntities.mapLatest(ActorMapper(2, null))
            val actorPair = Pair("actor", actorFlow)

            // transformLatest restarts the loader on every new emission of flowSource, dropping
            // any load still running.
            val trackProgressSource: Any = if (criteria.includeMediaInfo) {
                flowSource.transformLatest(TrackProgressLoader(local, ids, null))
            } else {
                // A disabled source still has to emit once, because combine waits for a value from
                // every flow before it emits anything.
                flowOf(null)
            }
            val trackPair = Pair("track_progress", trackProgressSource)

            val downloadSource: Any = if (criteria.includeDownloadStatus) {
                TRANSFORM_FIELD.downloadProgressDispatcher.observeStatuses(flowSource, ids)
            } else {
                flowOf(null)
            }
            val downloadPair = Pair("download_status", downloadSource)

            val activeSource: Any = if (criteria.includeActiveDownloadsProgress) {
                TRANSFORM_FIELD.eventBus.activeDownloadsProgress()
            } else {
                flowOf(null)
            }
            val activePair = Pair("active_downloads_progress", activeSource)

            val finishedSource: Any = if (criteria.includeFinishedStatus) {
                flowSource.transformLatest(FinishedLoader(local, ids, null))
            } else {
                flowOf(null)
            }
            val finishedPair = Pair("finished_status", finishedSource)

            // Prices follow the same 500-id chunking as actors before being mapped.
            val priceSource: Any? = if (!criteria.includePrice) {
                flowOf(null)
            } else {
                val dao = local.priceDao
                val priceList: Flow<List<ReleasePriceEntity>> = if (ids.size > 500) {
                    val chunks = ids.chunked(500)
                    val deferred = ArrayList<Flow<List<ReleasePriceEntity>>>(chunks.size)
                    for (chunk in chunks) {
                        deferred.add(dao.getPrices(chunk))
                    }
                    CombineChunks(deferred.toTypedArray(), 1)
                } else {
                    dao.getPrices(ids)
                }
                priceList.mapLatest(PriceMapper(2, null))
            }
            val pricePair = Pair("price", priceSource)

            // Ratings use the same chunking and mapLatest mapping as prices.
            val ratingSource: Any? = if (!criteria.includeRating) {
                flowOf(null)
            } else {
                val dao = local.ratingDao
                val ratingList: Flow<List<AggregatedRatingEntity>> = if (ids.size > 500) {
                    val chunks = ids.chunked(500)
                    val deferred = ArrayList<Flow<List<AggregatedRatingEntity>>>(chunks.size)
                    for (chunk in chunks) {
                        deferred.add(dao.getRatings(chunk))
                    }
                    CombineChunks(deferred.toTypedArray(), 1)
                } else {
                    dao.getRatings(ids)
                }
                ratingList.mapLatest(RatingMapper(2, null))
            }
            val ratingPair = Pair("rating", ratingSource)

            val featuresSource: Any = if (criteria.includeFeatures) {
                flowSource.transformLatest(FeaturesLoader(local, ids, null))
            } else {
                flowOf(null)
            }
            val featuresPair = Pair("release_features", featuresSource)

            // The order of these pairs fixes both the flow array order and the key order the
            // transform zips against, so the two must not diverge.
            val flowsByKey = linkedMapOf<String, Any?>(
                imagePair, actorPair, trackPair, downloadPair, activePair,
                finishedPair, pricePair, ratingPair, featuresPair
            )

            val values = flowsByKey.values
            // Every value is a Flow at this point, so the cast holds for all nine entries.
            val flowArray = (values.toList() as List<Flow<*>>).toTypedArray()
            // The summaries are passed in the position the transform names maxDepth and are mapped
            // there into bundles.
            val combined = NavigationTreeCombine(flowArray, TRANSFORM_FIELD, flowsByKey, releases, criteria)
            BundleMappedFlow(combined, criteria)
        }
        // emitAll keeps forwarding until the chosen flow completes, so a non-empty result stays
        // live while its sources emit.
        collector.emitAll(result)
    }
}
