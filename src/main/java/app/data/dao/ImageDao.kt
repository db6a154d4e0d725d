package app.data.dao

import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by ChapterDao. */
interface ImageDao {
    fun observeImages(releaseId: String): Flow<*>

    suspend fun replaceImages(items: List<*>): Any?

    fun observeImagesByReleaseId(releaseId: String): Flow<*>
}
