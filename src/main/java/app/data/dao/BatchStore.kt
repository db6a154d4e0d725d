package app.data.dao

import app.entity.AlternateRelease

import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by ReleaseAlternateDao_Impl. */
interface BatchStore {
    suspend fun insert(items: List<*>): Any?

    fun observeImage(entityId: String): Flow<*>

    /** The alternates of the listed source releases become [alternates]. */
    suspend fun replaceReleaseAlternates(alternates: ArrayList<*>): Any? {
        deleteAlternates(alternates.mapTo(ArrayList()) { (it as AlternateRelease).sourceReleaseId })
        return insert(alternates)
    }

    /** DELETE FROM release_alternate WHERE source_release_id IN (...) */
    suspend fun deleteAlternates(sourceReleaseIds: ArrayList<String>): Any?
}
