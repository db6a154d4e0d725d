/*
 * Declares a Room DAO interface with seven members. Its six writes are suspend functions returning
 * Any?, and its one read, observeByEntity, is a Flow. Each member takes an entity id, a user id or
 * a whole entity.
 */
package app.data.dao

import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.entity.ReaderThemeEntity
import kotlinx.coroutines.flow.Flow
/** Room DAO of BeatDatabase (Kotlin form of ProgressDao.java, whose suspend members Kotlin callers call). */
interface ProgressDao {
    /**
     * The element type is erased to Flow<*>, so collectors cast each emitted value.
     */
    fun observeByEntity(entityId: String?): Flow<*>

    suspend fun updateRating(entityId: String?, value: PaletteSettings?): Any?

    suspend fun upsertPosition(entityId: String?, fontSettings: FontSettings?): Any?

    suspend fun insertRating(entityId: String?, value: LineIntervalSettings?): Any?

    suspend fun updateRatingValue(entityId: String?, value: Double): Any?

    suspend fun insertReleases(entity: ReaderThemeEntity?): Any?

    suspend fun deleteByUserId(userId: String?): Any?
}
