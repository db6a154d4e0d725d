package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.session.BrowseFlowSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The release the signed-in user played last, with its progress, as Home offers it to resume.
 * Nothing is emitted for a guest or before anything was played. The repository (and with it the
 * database) is reached only when the flow is collected.
 */
class LastPlayedReleaseSource(
    private val repository: dagger.Lazy<ReleaseRepositoryImpl>,
    private val userIds: BrowseFlowSource,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeReleaseBundle(): Flow<ReleaseBundle> = userIds.flatMapLatest { userId ->
        val releaseId = repository.get().fetchReleaseId(userId)
        if (releaseId == null) emptyFlow()
        else repository.get().observeRelease(releaseId, ReleaseSelectionCriteria(includeMediaInfo = true)).filterNotNull()
    }
}
