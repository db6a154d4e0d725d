package domain

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.flow.Flow
import releases.ReleaseRepository

/** The stored release as a guest sees it (title, authors and the like); null while it is not stored. */
class ReleaseDetailsUseCase(private val repository: ReleaseRepository) {
    operator fun invoke(releaseId: String): Flow<ReleaseBundle?> =
        repository.observeRelease(releaseId, ReleaseSelectionCriteria())
}
