/*
 * Creates a release group through the remote apiClient: the release ids and title are first mapped
 * into a patch DTO, which is sent with the time.
 */
package app.releasegroup

import app.blur.TimestampHelper
import app.mapping.AccessFactory
import java.time.OffsetDateTime

class CreateUserReleaseGroupContinuation(
    val remoteSource: ReleaseGroupRemoteDataSource,
    val releaseIds: List<String>,
    val title: String,
    val timeMillis: Long,
    val time: OffsetDateTime
) {
    suspend operator fun invoke(): Any? {
        val releaseGroupPatchDto =
            AccessFactory.releasePatchMapper.transform(releaseIds, title)
        // timeMillis goes as is, while time is formatted as an ISO UTC string, and the result is
        // returned untyped.
        return remoteSource.apiClient.createReleaseGroup(
            releaseGroupPatchDto,
            timeMillis,
            TimestampHelper.formatIsoUtc(time)
        )
    }

}
