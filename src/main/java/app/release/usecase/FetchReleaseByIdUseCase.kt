/*
 * Fetches one release by its id string and returns the repository's Result as is.
 */
package app.release.usecase

import kotlinx.coroutines.flow.firstOrNull
import common.result.Result
import no.rensavo.data.common.model.dto.ReleaseDto
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

class FetchReleaseByIdUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    /**
     * Fetches a single release by its id and stores it.
     */
    suspend fun fetchById(id: String): Result<ReleaseDto> {
        // firstOrNull gives null instead of throwing when the flow ends without emitting.
        val sessionId = dispatchers.createNavigationState().firstOrNull()
        return repository.fetchRelease(id)
    }
}
