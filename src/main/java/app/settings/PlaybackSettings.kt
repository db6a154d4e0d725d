package app.settings

import app.catalog.ReleaseSelectionCriteria
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

/** The stored release's main author, whose top releases the end-of-book screen shows. */
class PlaybackSettings(private val repository: ReleaseRepositoryImpl) {
    suspend fun fetchActorId(releaseId: String): String? =
        repository.observeRelease(releaseId, ReleaseSelectionCriteria()).first()?.mainAuthor?.id
}
