package app.mapping

import app.catalog.ReleaseGroup
import app.entity.ImageEntity
import app.entity.ReleaseGroupEntity

/**
 * The group's images are looked up by its id; a group with no entry (or a null map) gets null.
 */
object ReleaseSummaryMapper2 : (ReleaseGroupEntity, Map<String, List<ImageEntity>>?) -> ReleaseGroup {
    override fun invoke(releaseDto: ReleaseGroupEntity, images: Map<String, List<ImageEntity>>?): ReleaseGroup =
        ReleaseGroup(
            releaseDto.releaseGroupId,
            releaseDto.name,
            releaseDto.description,
            images?.get(releaseDto.releaseGroupId)?.let(ListToMapMapper),
        )

}
