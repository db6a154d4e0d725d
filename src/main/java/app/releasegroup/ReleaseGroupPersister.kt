/*
 * Passes a single release group DTO straight to the local data source's insert, with no mapping or
 * remote save.
 */
package app.releasegroup

import no.rensavo.data.common.model.dto.ReleaseGroupDto

class ReleaseGroupPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val releaseGroup: ReleaseGroupDto,
) {
    suspend operator fun invoke() {
        repository.insertReleaseGroup(group = releaseGroup)
    }
}
