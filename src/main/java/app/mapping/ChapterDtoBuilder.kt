/*
 * Maps a ChapterDto and a release id to a ChapterEntity, as a function object callable like a
 * lambda.
 */
package app.mapping

import app.entity.ChapterEntity
import no.rensavo.data.common.model.dto.ChapterDto

class ChapterDtoBuilder : (ChapterDto, String) -> ChapterEntity {
    override fun invoke(
        dto: ChapterDto, releaseId: String,
    ): ChapterEntity {
        return ChapterEntity(
            releaseId = releaseId,
            offset = dto.chapterNumber,
            title = dto.title,
            description = dto.url,
        )
    }

    companion object {
        /**
         * The class holds no state, so one shared instance suffices.
         */
        val instance = ChapterDtoBuilder()
    }
}
