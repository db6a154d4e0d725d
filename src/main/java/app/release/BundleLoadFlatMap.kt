/*
 * Builds a set of named flows for one release, one for each kind of related data, and hands them
 * to ReleaseBundleFlow, whose output is sent on to the collector. Each flag in the selection
 * criteria decides whether its entry reads real data or is a flowOf(null) placeholder, so every
 * key is present whatever the flags are. Entries that depend on the browse session use
 * transformLatest, so a new session value cancels the previous inner flow. A null release emits a
 * single null instead.
 */
package app.release

import app.catalog.EntityType
import app.catalog.ReleaseSelectionCriteria
import app.entity.ReleaseSummary
import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class BundleLoadFlatMap(
  private val repository: BeatReleaseRepository,
  private val session: BrowseFlowSource,
  private val options: ReleaseSelectionCriteria,
) {
  /**
   * Suspends until the chosen flow completes, because emitAll collects it fully into the
   * collector.
   */
  suspend operator fun invoke(flowCollector: FlowCollector<Any?>, release: ReleaseSummary?) =
    flowCollector.emitAll(if (release == null) flowOf(null) else {
      val releaseId = release.id
      val dataStore = repository.dataStore
      // The keys name each flow, and mapOf keeps insertion order, so the values array built below
      // lines up with the keys.
      val pairs = mapOf(
        "image" to dataStore.imageDao
          .observeImages(EntityType.RELEASE, releaseId)
          .mapLatest(LoadReleaseImagesLambda),
        "actor" to dataStore.releaseDao
          .observeActors(releaseId)
          .mapLatest(LoadReleaseActorsLambda),
        "track_progress" to if (options.includeMediaInfo) {
          // The bound reference evaluates the constructor once here, so one
          // PlaybackProgressTracksFlow instance handles every session emission.
          session.transformLatest(PlaybackProgressTracksFlow(dataStore, releaseId)::invoke)
        } else flowOf(null),
        "download_status" to if (options.includeDownloadStatus) {
          repository.eventBus.observeDownloadStatus(session, releaseId)
        } else flowOf(null),
        "active_downloads_progress" to if (options.includeActiveDownloadsProgress) {
          ActiveDownloadProgressFlow(
            repository.downloadProgressDispatcher.progressFlow(),
            releaseId,
          )
        } else flowOf(null),
        "finished_status" to if (options.includeFinishedStatus) {
          session.transformLatest(
            ReleaseFinishedStatusFlow(dataStore, releaseId)::invoke,
          )
        } else flowOf(null),
        "price" to if (options.includePrice) {
          session.transformLatest(LoadPricesContinuation(dataStore, releaseId)::invoke)
        } else flowOf(null),
        "rating" to if (options.includeRating) {
          dataStore.artistDao.observeRating(releaseId)
        } else flowOf(null),
        "wishlist_status" to if (options.includeWishlistStatus) {
          session.transformLatest(WishlistStatusFlow(dataStore, releaseId)::invoke)
        } else flowOf(null),
        "genre" to if (options.includeGenres) {
          dataStore.downloadDao
            .observeGenres(releaseId)
            .mapLatest(LoadGenresContinuation)
        } else flowOf(null),
        "external_id" to if (options.includeExternalIds) {
          dataStore.libraryDao.observeExternalIds(releaseId).mapLatest(LoadReleaseExternalIdsLambda)
        } else flowOf(null),
        "release_features" to if (options.includeFeatures) {
          session.transformLatest(ReleaseFeaturesFlatMap(dataStore, releaseId)::invoke)
        } else flowOf(null),
        "favorite_status" to if (options.includeFavoriteStatus) {
          session.transformLatest(FavoriteStatusLoader(dataStore, releaseId)::invoke)
        } else flowOf(null),
        "technical_protection" to
          if (options.includeProtectionSupportedStatus) {
            ReleaseProtectionFlow(dataStore.queueDao.observeProtection(releaseId))
          } else {
            flowOf(null)
          },
      )

      // Passes the flows both as an array and as the map, so ReleaseBundleFlow can reach them by
      // position and by name.
      ReleaseBundleFlow(pairs.values.toTypedArray(), repository, pairs, release, options)
    })
}
