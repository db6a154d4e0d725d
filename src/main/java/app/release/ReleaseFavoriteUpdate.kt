/*
 * Sends one release update through the repository's API client. The boolean is wrapped in a
 * ReleaseMutationDto, sn is passed as given, and id is first formatted by
 * TimestampHelper.formatIsoUtc.
 */
package app.release

import app.blur.TimestampHelper
import app.release.ReleaseRepository
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import java.time.OffsetDateTime

class ReleaseFavoriteUpdate(
    private val repository: ReleaseRepository,
    private val href: String,
    private val ifUnmodifiedSince: Boolean,
    private val sn: Long,
    private val id: OffsetDateTime,
) {
    suspend operator fun invoke(): Any =
        repository.apiClient.updateRelease(
            href,
            ReleaseMutationDto(ifUnmodifiedSince),
            sn,
            TimestampHelper.formatIsoUtc(id),
        )
}
