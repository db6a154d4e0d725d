/*
 * Declares an interface of Room queries and writes with no bodies of its own. The Flow-returning
 * members stream query results and are not suspend; the suspend members do one read or write each
 * and return an untyped Any?. Most parameters are nullable strings plus DownloadStatus2 values,
 * arrays or lists, and a few take a DownloadFailureReason or an Int. Callers see only Any? or
 * Flow<*>, so they must cast what they receive.
 */
package app.data.dao

import app.catalog.DownloadFailureReason
import app.catalog.DownloadStatus2
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase (Kotlin form of ContentDao.java, whose suspend members Kotlin callers call). */
interface ContentDao {
    /**
     * This is a suspend read with an untyped result, so the caller must cast the loaded value
     * itself.
     */
    suspend fun loadProfile(str: String?): Any?

    fun observeReleases(str: String?, list: List<*>): Flow<*>

    /**
     * Takes a whole array of DownloadStatus2 values, while observeEpisodes takes a single nullable
     * one.
     */
    fun observeSeries(str: String?, downloadStatus2Arr: Array<DownloadStatus2>): Flow<*>

    /**
     * Emits through Flow<*>, so collectors get untyped values and must cast them.
     */
    fun observeEpisodes(episodeId: String?, status: DownloadStatus2?): Flow<*>

    /**
     * All three arguments may be null. The Any? result carries no typed confirmation of the write.
     */
    suspend fun saveRelease(releaseId: String?, title: String?, status: DownloadStatus2?): Any?

    suspend fun saveTrackLink(trackId: String?, releaseId: String?, title: String?, trackUrl: DownloadFailureReason?): Any?

    suspend fun saveMediaLink(type: String?, title: String?, streamUri: String?): Any?

    suspend fun saveDownload(releaseId: String?, downloadState: DownloadStatus2?): Any?

    suspend fun saveSubtitle(type: String?, contentUrl: String?, releaseId: String?, status: DownloadStatus2?): Any?

    suspend fun saveEpisode(releaseId: String?, status: DownloadStatus2?): Any?

    suspend fun saveWishlistItem(type: String?, streamUrl: DownloadStatus2?): Any?

    suspend fun saveSeason(id: String?, title: String?): Any?

    suspend fun saveEntityImageByRef(seasonId: String?, status: String?): Any?

    suspend fun saveArtwork(releaseId: String?, number: String?, trackId: String?, duration: DownloadStatus2?): Any?

    suspend fun saveEntityImage(accessToken: String?, status: DownloadStatus2?): Any?

    suspend fun saveLabels(videoUrl: Array<DownloadStatus2>, avatarUrl: String?): Any?

    suspend fun saveCredit(stream: String?, episodeId: String?, idx: DownloadStatus2?): Any?

    suspend fun saveStreamSource(url: String?, uri: String?, streamContext: String?, releaseDate: DownloadStatus2?, descriptionEndIndex: DownloadFailureReason?, title: Int): Any?

    suspend fun savePlaylistItem(size: String?, trackId: String?, imageUrl: DownloadStatus2?): Any?

    suspend fun saveCatalogItems(id: String?, title: String?, title2: List<*>, grandPrixId: DownloadStatus2?): Any?

    suspend fun saveSeriesReleases(releaseId: String?, source: Array<DownloadStatus2>, config: DownloadStatus2?): Any?

    suspend fun saveNorleRel(groupId: String?, titel: String?, contentUrl: String?, uiMode: DownloadStatus2?): Any?

    suspend fun deleteReleaseLinks(id: String?, status: String?, token: String?): Any?

    suspend fun insertEntityImages(arrayList: ArrayList<*>): Any?

    suspend fun deleteEntityImages(entityId: String?, entityType: String?): Any?

    suspend fun saveSeriesBatch(): Any?

    /** Sets [status] on the download rows of one release and user. */
    suspend fun updateStatus(releaseId: String?, userId: String?, status: DownloadStatus2?): Any?

    /** observeByIds of ContentDao.java: the download rows of one release and user. */
    fun observeBannerGroups(groupId: String?, releaseId: String?): Flow<*>
}
