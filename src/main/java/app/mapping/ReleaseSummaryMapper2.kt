package app.mapping

import app.catalog.ReleaseGroup
import app.entity.ImageEntity
import app.entity.ReleaseGroupDto2

/**
 * The images map goes through as given, including null. It is not filtered by the release's id.
 */
object ReleaseSummaryMapper2 : (ReleaseGroupDto2, Map<String, List<ImageEntity>>?) -> ReleaseGroup {
    override fun invoke(releaseDto: ReleaseGroupDto2, images: Map<String, List<ImageEntity>>?): ReleaseGroup =
        ReleaseGroup(
            releaseDto.id,
            releaseDto.name,
            releaseDto.description,
            images,
        )

}
