/*
 * Function object that pulls the releases field out of a collection result.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

object ReleasesExtractor : (ReleasesCollectionResultDto) -> Any? {
    override fun invoke(dto: ReleasesCollectionResultDto) = dto.releases
}
