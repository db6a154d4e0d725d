package app.release.usecase

import app.catalog.ReleaseSelectionCriteria
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

/** The series of a stored release, for the end-of-book screen's link to the series page. */
class DownloadUrlUpdater(val releaseRepository: ReleaseRepositoryImpl)

/** The series id of the stored release [releaseId]; null when it is in no series or not stored. */
suspend fun ReleaseRepositoryImpl.fetchSeriesId(releaseId: String): String? =
    observeRelease(releaseId, ReleaseSelectionCriteria()).first()?.seriesEntry?.seriesId
