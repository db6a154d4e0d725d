/*
 * Stores the position after a release's series entry as the series' last position for the session.
 */
package app.release.usecase

import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import kotlinx.coroutines.flow.first

class PositionSyncer(
    private val dispatchers: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {
    suspend fun syncLastPosition(releaseId: String): Result<Unit> {
        val entry = repository.dataStore.readSeriesEntry(releaseId)
        // A missing entry, id or number ends early with Success and makes no repository call.
        val seriesId = entry?.id ?: return Result.Success(Unit)
        val position = entry.number ?: return Result.Success(Unit)

        return dispatchers.createNavigationState().first().let {
            // The stored position is the entry number plus one, so number 3 gives 4.
            repository.updateLastPosition(
                handleValue = it,
                seriesId = seriesId,
                lastPosition = position.toInt() + 1,
                releaseType = repository.dataStore.readReleaseType(releaseId),
            )
        }
    }
}
