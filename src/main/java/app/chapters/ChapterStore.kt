package app.chapters

import app.data.dao.ImageDao
import no.rensavo.data.common.db.BeatDatabase

class ChapterStore(db: BeatDatabase) {
    /**
     * The DAO is fetched once, at construction, and reused for every query.
     */
    val chapterDao: ImageDao = db.imageDao()
}
