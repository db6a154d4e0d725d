package app.entity

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.db.BeatDatabase_Impl

/** EntityStore of BeatDatabase over the `release` and related_release tables, through the release DAO's statements. */
class UserProfileDaoImpl(@JvmField val database: BeatDatabase_Impl) : EntityStore {
    private val releases: ReleaseDao2
        get() = database.releaseDao2()

    /** SELECT `release`.* FROM `release` WHERE `release`.release_id = ? */
    @Suppress("UNCHECKED_CAST")
    override fun observeRelease(releaseId: String): Flow<ReleaseEntity?> = releases.getReleaseById(releaseId) as Flow<ReleaseEntity?>

    override suspend fun syncReleases(releases: List<ReleaseEntity>) {
        this.releases.insertReleases(releases)
    }

    /** DELETE FROM related_release WHERE related_release.release_id = ? */
    override suspend fun deleteRelatedReleases(releaseId: String) {
        releases.deleteRelatedReleases(releaseId)
    }
}
