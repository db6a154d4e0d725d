/*
 * Reads a preference value by key under the session id first emitted by sessionIdFlow; a null from
 * the repository is passed back as is.
 */
package app.release.usecase

import kotlinx.coroutines.flow.first
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

class ReadPreferenceUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    suspend fun read(key: String): String? {
        val sessionId = dispatchers.sessionIdFlow().first()
        return repository.readPreference(key, sessionId)
    }
}
