package app.release.usecase

import kotlinx.coroutines.flow.firstOrNull
import app.catalog.ReleaseBundle
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

class FetchReleaseByIdUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    /**
     * Fetches a single release by its id; the result may be null.
     */
    suspend fun fetchById(id: String): ReleaseBundle? {
        val sessionId = dispatchers.sessionIdFlow().firstOrNull()
        return repository.fetchById(id)
    }
}
