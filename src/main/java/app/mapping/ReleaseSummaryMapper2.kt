package app.mapping

import app.catalog.ReleaseGroup
import app.entity.ImageEntity
import app.entity.ReleaseGroupEntity

/**
 * The images map goes through as given, including null. It is not filtered by the release's id.
 */
object ReleaseSummaryMapper2 : (ReleaseGroupEntity, Map<String, List<ImageEntity>>?) -> ReleaseGroup {
    override fun invoke(releaseDto: ReleaseGroupEntity, images: Map<String, List<ImageEntity>>?): ReleaseGroup =
        ReleaseGroup(
            releaseDto.id,
            releaseDto.name,
            releaseDto.description,
            images,
        )

}
