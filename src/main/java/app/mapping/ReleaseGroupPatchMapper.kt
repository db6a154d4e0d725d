/*
 * Builds a release group patch holding one release entry per id, in iteration order. Duplicate ids
 * are kept, and an empty iterable gives an empty release list.
 */
package app.mapping

import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto

object ReleaseGroupPatchMapper : (Iterable<String>, String?) -> ReleaseGroupPatchDto {
    override fun invoke(
        releaseIds: Iterable<String>,
        releaseGroupId: String?
    ): ReleaseGroupPatchDto = ReleaseGroupPatchDto(
        releases = releaseIds
            .map { id -> ReleaseEntryDto(id = id) },
        releaseGroupId = releaseGroupId
    )

}
