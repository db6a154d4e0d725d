/*
 * Builds a flow of ReleaseBundle lists for a fixed page of releases by joining download status,
 * active download progress and finished state. Each source is switched on by the selection
 * criteria. A disabled source emits a single null so combine still fires, and any change in any
 * source re-emits the whole page.
 */
package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.model.dto.ReleaseDto

internal class LoadPaginatedReleasesContinuation(
    private val repository: ReleaseRepositoryImpl,
    private val filter: BrowseFlowSource,
    private val settings: ReleaseSelectionCriteria
) {
    suspend operator fun invoke(releases: List<ReleaseDto>): Flow<List<ReleaseBundle>> {
        // An empty page emits one empty list without touching any source.
        if (releases.isEmpty()) return flowOf(emptyList())
        val ids = releases.map { it.id }
        val downloadStatuses = if (settings.includeDownloadStatus) {
            repository.eventBus.observeDownloadStatuses(filter, ids)
        } else flowOf(null)

        val progresses = if (settings.includeActiveDownloadsProgress) {
            repository.downloadProgressDispatcher.observeProgress()
        } else flowOf(null)

        val finishedStatuses = if (settings.includeFinishedStatus) {
            val local = repository.dataStore
            // mapLatest drops an unfinished load when the filter emits again.
            filter.mapLatest { value -> local.loadFinishedStatuses(value, ids) }
        } else flowOf(null)

        // An id missing from a map falls back to null status, 0f progress and not finished.
        return combine(downloadStatuses, progresses, finishedStatuses) { downloadStatus, progress, finishedStatus ->
            releases.map { release ->
                ReleaseBundle(
                    release = release,
                    downloadStatus = downloadStatus?.get(release.id),
                    downloadProgress = progress?.get(release.id) ?: 0f,
                    hasFinished = finishedStatus?.get(release.id) ?: false
                )
            }
        }
    }
}
