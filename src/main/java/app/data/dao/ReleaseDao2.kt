package app.data.dao

import app.entity.FavoriteReleaseEntity
import app.entity.FinishedReleaseEntity
import app.entity.RecentRelease
import app.entity.ReleaseSummary
import app.entity.WishlistReleaseEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by ReleaseDaoImpl. */
interface ReleaseDao2 {
    suspend fun replaceActorTopReleases(id: String, list: ArrayList<*>): Any?

    suspend fun replaceRecentReleases(id: String, list: List<*>): Any?

    suspend fun replaceBorrowedReleases(id: String, list: List<*>): Any?

    suspend fun deleteActorTopReleases(id: String): Any?

    suspend fun deletePendingRemoval(firstId: String, secondId: String)

    fun countReviewedRelease(userId: String): Flow<*>

    fun getReleasesByIds(list: ArrayList<*>): Flow<*>

    suspend fun updateBorrowedRelease(firstId: String, secondId: String, borrowed: Boolean): Any?

    suspend fun deleteFavoriteReleases(id: String): Any?

    fun getSeriesReleasesLimited(limit: Int, seriesId: String): Flow<*>

    suspend fun deleteRelatedReleases(id: String): Any?

    fun getFinishedInReleaseGroup(userId: String, releaseGroupId: String): Flow<*>

    fun getReleaseGroupReleases(releaseGroupId: String): Flow<*>

    fun countBorrowedRelease(userId: String): Flow<*>

    suspend fun deleteReviewedReleases(id: String): Any?

    suspend fun replaceRelatedReleases(id: String, list: List<*>): Any?

    suspend fun replaceSeriesReleases(id: String, list: List<*>): Any?

    suspend fun updateReleaseMeta(firstId: String, secondId: String): Any?

    suspend fun insertReleaseGroupReleases(list: ArrayList<*>): Any?

    suspend fun replaceFavoriteReleases(id: String, list: List<*>): Any?

    suspend fun insertFinishedReleases(releases: List<FinishedReleaseEntity>)

    fun isFavoriteRelease(releaseId: String, userId: String): Flow<*>

    suspend fun getReleaseType(releaseId: String): Any?

    suspend fun replaceWishlistReleases(id: String, list: List<*>): Any?

    suspend fun deleteWishlistRelease(firstId: String, secondId: String)

    /** DELETE FROM finished_release WHERE finished_release.release_id = ? AND finished_release.user_id = ? */
    suspend fun deleteFinishedRelease(releaseId: String, userId: String)

    suspend fun isReleaseFavorite(userId: String, releaseId: String): Any?

    suspend fun updateInTransaction(firstId: String, secondId: String): Any?

    suspend fun insertSeriesReleases(list: ArrayList<*>): Any?

    fun getUserGroupReleases(releaseGroupId: String, userId: String): Flow<*>

    suspend fun replaceReleaseActors(id: String, list: ArrayList<*>): Any?

    fun getBorrowedReleases(userId: String): Flow<*>

    fun getPurchasedReleases(userId: String): Flow<*>

    suspend fun insertReleases(list: List<*>): Any?

    suspend fun updateReleaseTracks(list: List<*>, id: String): Any?

    fun getReviewedReleases(userId: String): Flow<*>

    fun getWishlistReleases(userId: String): Flow<*>

    suspend fun insertWishlistReleases(releases: List<WishlistReleaseEntity>)

    fun getFinishedReleases(userId: String): Flow<*>

    fun getFinishedReleasesByActor(releaseId: String, userId: String): Flow<*>

    suspend fun getSeriesInfo(releaseId: String): Any?

    fun getReleaseByNumber(number: Int, seriesId: String): Flow<*>

    fun getSeriesReleases(releaseId: String): Flow<*>

    suspend fun insertActorTopReleases(list: ArrayList<*>): Any?

    suspend fun saveRelease(release: ReleaseSummary): Any?

    fun getFavoriteReleases(userId: String): Flow<*>

    suspend fun deleteRelease(id: String): Any?

    fun getActorsForRelease(releaseId: String): Flow<*>

    fun getActorTopReleases(actorId: String): Flow<*>

    suspend fun deleteBorrowedReleases(id: String): Any?

    suspend fun insertReleaseGroupLinks(list: List<*>): Any?

    suspend fun getReleaseTitle(releaseId: String): Any?

    fun getDownloadedReleases(userId: String): Flow<*>

    fun getReleasesInSeries(seriesId: String): Flow<*>

    fun countFinishedRelease(userId: String): Flow<*>

    suspend fun removeFavoriteRelease(firstId: String, secondId: String)

    suspend fun replaceReleaseGroupReleases(id: String, list: List<*>): Any?

    fun isWishlistRelease(releaseId: String, userId: String): Flow<*>

    suspend fun getUserGroupReleaseIds(userId: String, releaseGroupId: String): Any?

    suspend fun insertRecentRelease(release: RecentRelease): Any?

    suspend fun getSeriesIdForRelease(releaseId: String): Any?

    fun getReleaseById(releaseId: String): Flow<*>

    fun countFavoriteRelease(userId: String): Flow<*>

    fun getFinishedReleaseIds(userId: String, list: List<*>): Flow<*>

    suspend fun insertReleaseEntries(list: List<*>): Any?

    suspend fun deleteReleaseGroupReleases(id: String): Any?

    suspend fun replaceFinishedReleases(id: String, list: List<*>): Any?

    suspend fun replacePurchasedReleases(id: String, list: List<*>): Any?

    suspend fun insertReleaseActors(list: ArrayList<*>): Any?

    fun getFinishedInSameSeries(releaseId: String, userId: String): Flow<*>

    suspend fun insertRelatedReleases(list: ArrayList<*>): Any?

    fun countPurchasedRelease(userId: String): Flow<*>

    fun getRelatedReleases(releaseId: String): Flow<*>

    suspend fun replaceReviewedReleases(id: String, list: List<*>): Any?

    fun isFinishedRelease(releaseId: String, userId: String): Flow<*>

    suspend fun getReleaseIdForTrack(trackId: String): Any?

    suspend fun insertFavoriteReleases(releases: List<FavoriteReleaseEntity>)

    fun countDownloads(userId: String): Flow<*>

    suspend fun deleteSeriesReleases(id: String): Any?
}
