/*
 * Builds a patch body from release ids and a name, then sends it as an update for one group with
 * its version and a time stamp.
 */
package app.releasegroup

import app.blur.formatIsoUtc
import app.mapping.ReleaseGroupPatchMapper
import java.time.OffsetDateTime
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto

internal class UpdateReleaseGroupSuspend(
    private val dataSource: ReleaseGroupRemoteDataSource,
    private val releaseGroupId: String,
    private val releaseIds: List<String>,
    private val name: String,
    private val currentVersion: Long,
    private val now: OffsetDateTime
) {

    /**
     * Declared as Any?, so ReleaseGroupRemoteDataSource.patchUserReleaseGroup casts the result
     * back to a Response before reading it.
     */
    suspend operator fun invoke(): Any? {
        // Builds the patch body from the release ids and the name before sending it
        val patch: ReleaseGroupPatchDto = ReleaseGroupPatchMapper.invoke(releaseIds, name)
        return dataSource.apiClient.updateReleaseGroup(releaseGroupId, patch, currentVersion, now.formatIsoUtc())
    }
}
