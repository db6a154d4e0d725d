/*
 * Store for release rows: observeRelease streams one release by id, and loadReleases swaps the
 * related releases in one transaction.
 */
package app.entity

import kotlinx.coroutines.flow.Flow
import androidx.room.Query
import androidx.room.Transaction

interface EntityStore {
    @Transaction @Query("select * from `release` where `release`.release_id = :releaseId")
    fun observeRelease(releaseId: String): Flow<ReleaseEntity?>

    suspend fun syncReleases(releases: List<ReleaseEntity>)

    suspend fun deleteRelatedReleases(releaseId: String)

    @Transaction
    suspend fun loadReleases(releaseId: String, releases: List<ReleaseEntity>) {
        // The delete runs first so the newly synced rows are not removed, and a failure in either
        // step rolls both back.
        deleteRelatedReleases(releaseId)
        syncReleases(releases)
    }
}
