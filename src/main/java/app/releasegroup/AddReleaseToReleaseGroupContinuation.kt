/*
 * Adds one release to a group for userId through the remote data source's apiClient, wrapping the
 * release id in a ReleaseIdDto before the call.
 */
package app.releasegroup

import app.blur.TimestampHelper
import java.time.OffsetDateTime

class AddReleaseToReleaseGroupContinuation(
    val remoteSource: ReleaseGroupRemoteDataSource,
    val userId: String,
    val releaseId: String,
    val timeMillis: Long,
    val time: OffsetDateTime
) {
    suspend operator fun invoke(): Any? {
        val releaseIdDto: no.rensavo.data.common.model.dto.ReleaseIdDto =
            no.rensavo.data.common.model.dto.ReleaseIdDto(releaseId)
        // The same instant is passed twice, as timeMillis and as an ISO UTC string, and the
        // client's result is returned untyped.
        return remoteSource.apiClient.addReleaseToGroup(
            userId,
            releaseIdDto,
            timeMillis,
            TimestampHelper.formatIsoUtc(time)
        )
    }

}
