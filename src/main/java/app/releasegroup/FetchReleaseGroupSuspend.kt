package app.releasegroup

import releasetype.ReleaseKind

internal class FetchReleaseGroupSuspend(
    private val dataSource: ReleaseGroupRemoteDataSource,
    private val releaseGroupId: String
) {

    /**
     * Requests only the release types the provider gives for ReleaseKind.RELEASE.
     */
    suspend operator fun invoke() =
        dataSource.apiClient.getReleaseGroupById(releaseGroupId, dataSource.releaseTypeProvider.releaseTypesFor(
            ReleaseKind.RELEASE))
}
