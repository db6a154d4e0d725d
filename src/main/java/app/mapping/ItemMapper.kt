package app.mapping

import app.catalog.Chapter
import app.entity.ChapterEntity

object ItemMapper : (ChapterEntity) -> Chapter {
    override fun invoke(value: ChapterEntity): Chapter {
        // Arguments are positional, so their order must match the parameter order of Chapter.
        return Chapter(value.releaseId, value.offset, value.title, value.description)
    }
}
