package app.releasegroup

import app.api2.ApiService
import app.api2.CommonApiCallHandler
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.api2.performApiCall
import app.blur.formatIsoUtc
import java.time.OffsetDateTime
import releasetype.ReleaseTypeProvider

/**
 * Mutations send the version and the current time as ISO UTC. apiClient and releaseTypeProvider
 * are public because the Suspend classes call them directly.
 */
class ReleaseGroupRemoteDataSource(
    val apiClient: ApiService,
    private val runner: CommonApiCallHandler,
    val releaseTypeProvider: ReleaseTypeProvider,
    private val config: HeaderPaginationHandler.Factory,
    private val dataStore: PaginatedCollectionFetcher,
) {

    suspend fun addReleaseToReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        currentVersion: Long,
        now: OffsetDateTime,
    ) = runner.handle(
        errorMessageResolver = AddReleaseToReleaseGroupRemoteContinuation()
    ) {
        // Adding a release goes through updateReleaseGroupV2, with the release id passed beside
        // the version and timestamp.
        apiClient.updateReleaseGroupV2(
            releaseGroupId, releaseId, currentVersion, now.formatIsoUtc()
        )
    }

    suspend fun deleteReleaseFromReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        currentVersion: Long,
        now: OffsetDateTime
    ) = runner.handle(
        errorMessageResolver = DeleteReleaseFromReleaseGroupRemoteContinuation()
    ) {
        apiClient.deleteReleaseFromReleaseGroup(releaseGroupId, releaseId, currentVersion, now.formatIsoUtc())
    }

    /**
     * remoteIds is one string passed through unchanged. This call uses performApiCall with the
     * runner instead of runner.handle.
     */
    suspend fun filterPresentReleaseIds(
        releaseGroupId: String,
        remoteIds: String
    ) = performApiCall(runner, errorMessageResolver = PresentReleaseIdsFilter()) {
        apiClient.getReleaseGroupsByAlias(releaseGroupId, remoteIds)
    }
}
