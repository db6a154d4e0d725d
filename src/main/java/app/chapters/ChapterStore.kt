/*
 * Streams a release's chapters: rows from the image DAO for that release are mapped one by one
 * into Chapter values through ItemMapper.
 */
package app.chapters

import app.catalog.Chapter
import app.data.dao.ImageDao
import app.entity.ChapterEntity
import app.mapping.ItemMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.db.BeatDatabase

class ChapterStore(db: BeatDatabase) {
    val chapterDao: ImageDao = db.imageDao()

    /** The release's chapters as stored in the chapter table. */
    fun observeChapters(releaseId: String): Flow<List<Chapter>> =
        chapterDao.observeImagesByReleaseId(releaseId).map { rows -> (rows as List<*>).map { ItemMapper(it as ChapterEntity) } }
}
