package app.release.usecase

import app.catalog.Availability
import app.catalog.ReleaseSelectionCriteria
import app.catalog.ReleaseType
import app.navigation2.SessionNavigationHolder
import app.release.NextReleaseLoader
import app.release.ReleaseRepositoryImpl
import app.release2.ReleaseAvailability
import app.entity.ReleaseSummary
import app.entity.SeriesEntryEntity
import app.release.ReleaseLocalDataSource
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The next release of a series, as last fetched for the session user (ReleaseRepositoryImpl.fetchNextRelease
 * keeps one availability a user): Available with the stored release when it is the book at [index] of
 * [seriesId], else Undefined.
 */
class SeriesNextReleaseLoader(private val repository: ReleaseRepositoryImpl, private val sessions: SessionNavigationHolder) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun releaseFlowSpecificType(index: Int, seriesId: String, type: ReleaseType): Flow<Availability> =
        sessions.createNavigationState()
            .flatMapLatest { userId -> flow { NextReleaseLoader(ReleaseAvailability.Undefined, repository)(this, userId) } }
            .flatMapLatest { availability ->
                val next = (availability as? ReleaseAvailability.Available)?.release
                if (next == null || next.series?.id != seriesId || next.series?.position != index) {
                    flowOf(Availability.Undefined)
                } else {
                    repository.observeRelease(next.id, ReleaseSelectionCriteria()).filterNotNull()
                        .map { Availability.Available(it) }
                }
            }
}

/** The stored release's series entry (PositionSyncer reads it); null when the release is in no series or not stored. */
suspend fun ReleaseLocalDataSource.readSeriesEntry(releaseId: String): SeriesEntryEntity? =
    (dao.getReleaseById(releaseId).first() as? ReleaseSummary)?.series

val SeriesEntryEntity.id: String get() = seriesId

val SeriesEntryEntity.number: Int? get() = releaseNumber

/** Fetches whether the book at [lastPosition] of [seriesId] is available to [handleValue] (the user): fetchNextRelease. */
suspend fun ReleaseRepositoryImpl.updateLastPosition(handleValue: String?, seriesId: String, lastPosition: Int, releaseType: ReleaseType?): Result<Unit> =
    fetchNextRelease(handleValue, seriesId, lastPosition, releaseType ?: ReleaseType.UNKNOWN)

/** Fetches the recommended releases of [releaseId] for [userId] (PreferenceStore.syncPreference): fetchRecommendedReleases. */
suspend fun ReleaseRepositoryImpl.refreshPreference(userId: String?, releaseId: String): Result<Unit> =
    fetchRecommendedReleases(userId, releaseId)
