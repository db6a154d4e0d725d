package app.releasegroup

import app.release.ReleaseService

internal class FetchReleaseGroupSuspend(
    private val dataSource: ReleaseGroupRemoteDataSource,
    private val releaseGroupId: String
) {

    /**
     * Asks for the release covers in the sizes the release kind uses.
     */
    suspend operator fun invoke() =
        dataSource.apiClient.getReleaseGroupById(releaseGroupId, ReleaseService.COVER_SIZES)
}
