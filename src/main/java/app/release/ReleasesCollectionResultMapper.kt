/*
 * Returns the DTO's releases field unchanged, since it already has the collection-with-total-count
 * type.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto

object ReleasesCollectionResultMapper :
    (ReleasesCollectionResultDto) -> CollectionWithTotalCount<Release> {
    override fun invoke(value: ReleasesCollectionResultDto): CollectionWithTotalCount<Release> =
        value.releases
}
