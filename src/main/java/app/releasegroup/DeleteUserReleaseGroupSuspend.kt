/*
 * Sends the delete request for one release group with the caller's version and the current time,
 * and returns the raw response.
 */
package app.releasegroup

import app.blur.formatIsoUtc
import java.time.OffsetDateTime

internal class DeleteUserReleaseGroupSuspend(
    private val dataSource: ReleaseGroupRemoteDataSource,
    private val releaseGroupId: String,
    private val currentVersion: Long,
    private val now: OffsetDateTime
) {

    suspend operator fun invoke()=
        dataSource.apiClient.deleteReleaseGroup(releaseGroupId, currentVersion, now.formatIsoUtc())

}
