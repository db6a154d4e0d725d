/*
 * Fetches a user's release groups using a session token, passing the release types the provider
 * lists for ReleaseKind.RELEASE.
 */
package app.releasegroup

import releasetype.ReleaseKind

internal class FetchUserReleaseGroupsSuspend(
    private val dataSource: ReleaseGroupRemoteDataSource,
    private val userId: String
) {

    suspend operator fun invoke(sessionToken: String) =
        dataSource.apiClient.getReleaseGroupsByUserId(userId,
            sessionToken, dataSource.releaseTypeProvider.releaseTypesFor(ReleaseKind.RELEASE))
}
