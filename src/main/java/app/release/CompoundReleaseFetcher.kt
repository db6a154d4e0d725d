/*
 * Fetches a release's details from the remote API and stores the compound data in one Room
 * transaction. It then syncs each grouped release list for the user concurrently in the caller's
 * scope and merges the results.
 */
package app.release

import androidx.room.withTransaction
import common.result.Result
import common.result.toUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import no.rensavo.data.common.model.dto.ReleaseDto

internal class CompoundReleaseFetcher(
    private val savedSource: ReleaseRepositoryImpl,
    private val release: ReleaseDto,
    private val userId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        // A failed fetch is returned unchanged, and nothing is written.
        val rawData = when (val value = savedSource.remoteApi.fetchReleaseDetails(release)) {
            is Result.Success -> value.data
            is Result.Failure -> return value
        }

        val data = rawData
        // Room rolls the transaction back if a write throws, so actor, series and series-release
        // rows are saved together or not at all.
        savedSource.localSource.database.withTransaction {
            persistReleaseCompoundData(
                actorData = data.actorData,
                series = data.series,
                db = savedSource.localSource,
                seriesReleases = data.seriesReleases,
            )
        }
        // Without grouped releases there is nothing left to sync
        val actorData = data.actorData ?: return Result.Success(Unit)
        // Starts one async job per actorData pair and uses only the pair's release list, so three
        // pairs start three concurrent syncs.
        val awaiting = actorData
            .map { it.second }
            .map {
                scope.async {
                    ReleaseGroupSaver(savedSource, it, userId).invoke()
                }
            }

        return awaiting.awaitAll().toUnit()
    }

    private class ReleaseGroupSaver(
        val source: ReleaseRepositoryImpl,
        val releases: List<ReleaseDto>,
        val id: String,
    ) {
        suspend operator fun invoke() = source.syncUserReleases(
            userId = id,
            releases = releases.map { it.id }
        )
    }
}
