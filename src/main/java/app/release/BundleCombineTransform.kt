/*
 * Turns one snapshot of the combined flow values into a list of release bundles and emits it
 * downstream. The values arrive in the same order as the keys of apiSource, so zipping the two
 * yields a key-to-value map. Each entry is cast to its per-release map. When media info is
 * requested, track progress is also turned into positions, durations and ratios. Everything is
 * then handed to a list mapper together with the list held in maxDepth.
 */
package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.entity.ImageEntity
import app.entity.ReleaseActorRecord
import app.mapper.ListMapper
import app.mapping.AccessFactory
import app.mapping.ReleaseEntityMappingContainer
import app.util.TrackProgressCalculator
import kotlinx.coroutines.flow.FlowCollector
import java.util.LinkedHashMap

class BundleCombineTransform(
    private val TRANSFORM_FIELD: BeatReleaseRepository,
    private val apiSource: LinkedHashMap<String, Any?>,
    private val maxDepth: List<Any?>,
    private val year: ReleaseSelectionCriteria,
    private val collector: FlowCollector<List<ReleaseBundle>>,
) {
    suspend fun invoke(values: Array<Any?>) {
        val keys = apiSource.keys
        val indexed = values
        // Pairing by position only works because apiSource is a LinkedHashMap whose insertion
        // order matches the flow array, so key i always meets flow i's latest value.
        val pairs = keys.zip(indexed)
        val map = pairs.toMap()
        // The image and actor values are cast without a null check, so those flows must emit maps.
        // The keys after them may hold null when their source was switched off.
        val images = map["image"] as Map<String, List<ImageEntity>>
        val actors = map["actor"] as Map<String, List<ReleaseActorRecord>>
        // Each track_progress entry is a raw list per release id. If includeMediaInfo is false or
        // the map is null, progressMap and everything derived from it stays null.
        val trackProgress = map["track_progress"] as Map<String, Any?>?
        val progressMap: Map<String, Any?>? = if (year.includeMediaInfo && trackProgress != null) {
            val converted = LinkedHashMap<String, Any?>(trackProgress.size)
            for ((key, value) in trackProgress) {
                // Keeps the release id as key and converts its raw list into a
                // ReleasePlaybackProgress.
                converted[key] = ReleaseProgressKt.toPlaybackProgress(value as List<*>)
            }
            converted
        } else {
            null
        }
        val positions: Map<String, Any?>? = if (year.includeMediaInfo && progressMap != null) {
            val converted = LinkedHashMap<String, Any?>(progressMap.size)
            for ((key, value) in progressMap) {
                // A null progress gives a null position rather than dropping the key, so every id
                // from progressMap stays present.
                converted[key] = (value as ReleasePlaybackProgress?)?.position
            }
            converted
        } else {
            null
        }
        val durations: Map<String, Any?>? = if (year.includeMediaInfo && progressMap != null) {
            val converted = LinkedHashMap<String, Any?>(progressMap.size)
            for ((key, value) in progressMap) {
                converted[key] = (value as ReleasePlaybackProgress?)?.duration
            }
            converted
        } else {
            null
        }
        // Ratios are computed again from the raw lists, not from progressMap. A null reader
        // progress gives a null ratio for that id.
        val ratios: Map<String, Any?>? = if (year.includeMediaInfo && trackProgress != null) {
            val converted = LinkedHashMap<String, Any?>(trackProgress.size)
            for ((key, value) in trackProgress) {
                converted[key] = TrackProgressCalculator.readerProgress(value as List<*>)?.ratio
            }
            converted
        } else {
            null
        }
        val downloadStatus = map["download_status"] as Map<String, Any?>?
        val activeDownloads = map["active_downloads_progress"] as Map<String, Any?>?
        val finished = map["finished_status"] as List<Any?>?
        val prices = map["price"] as Map<String, Any?>?
        val ratings = map["rating"] as Map<String, Any?>?
        val features = map["release_features"] as? Map<String, Any?>
        val serializer = AccessFactory.releaseBundleMapping
        val mapper = ListMapper(serializer)
        val container = ReleaseEntityMappingContainer(
            images,
            actors,
            ratings,
            positions,
            durations,
            downloadStatus,
            activeDownloads,
            finished,
            prices,
            ratios,
            features,
            40448
        )
        // Maps the release list passed as maxDepth against the container's lookup maps. The cast
        // assumes the mapper returns ReleaseBundle items.
        val bundles = mapper.invoke(maxDepth, container) as List<ReleaseBundle>
        // Each new combination of source values produces exactly one fresh list here.
        collector.emit(bundles)
    }
}
