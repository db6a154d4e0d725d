/*
 * Pulls the items list out of a release-group collection result.
 */
package app.releasegroup

import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto

internal object ReleaseGroupsResultMapper : (ReleaseGroupsCollectionResultDto) -> Any? {
    override fun invoke(it: ReleaseGroupsCollectionResultDto) = it.items
}
