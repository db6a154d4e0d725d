package domain

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.display.ReleaseDisplayOptions
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The stored release as the current user sees it, with its favourite and download status and its
 * features (the reader's download button needs offline access); it follows the user when the session changes.
 */
class ReleaseItemUseCase(
    private val repository: ReleaseRepositoryImpl,
    private val sessions: SessionNavigationHolder,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(releaseId: String): Flow<ReleaseBundle?> =
        sessions.createNavigationState().flatMapLatest { userId ->
            repository.observeRelease(
                releaseId,
                ReleaseDisplayOptions(userId),
                ReleaseSelectionCriteria(includeDownloadStatus = true, includeFavoriteStatus = true, includeFeatures = true),
            )
        }
}
