package app.release

import androidx.room.withTransaction
import app.catalog.EntityType
import app.config.SettingsStore
import app.data.db.ReleasePersistHandler
import app.mapping.toCatalogItems
import app.mapping.toReleaseGenresAuthors
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto

class ReleaseLocalDataSource(
    private val db: BeatDatabase,
    private val dbSession: ReleasePersistHandler,
    private val settings: SettingsStore
) {

    private val trackDao = db.trackDao()
    private val releaseDao = db.releaseDao()
    private val releaseTrackDao = db.releaseTrackDao()
    private val playbackDao = db.playbackDao()
    private val mimeTypeDao = db.mimeTypeDao()
    private val artistDao = db.artistDao()
    private val historyDao = db.historyDao()
    private val downloadDao = db.downloadDao()
    private val libraryDao = db.libraryDao()
    private val progressDao = db.progressDao()
    val userDao = db.userDao()
    private val purchaseDao = db.purchaseDao()
    private val queueDao = db.queueDao()

    /**
     * Returns null when no row exists for this id and entity type.
     */
    suspend fun fetchMimeType(id: String, entityType: EntityType): String? {
        return userDao.getMimeType(id, entityType)?.mimeType
    }

    suspend fun fetchRelease(releaseId: String) =
        toReleaseGenresAuthors(trackDao.getRelease(releaseId))

    suspend fun fetchReleaseTracks(releaseId: String) =
        toCatalogItems(trackDao.getReleaseTracks(releaseId))

    /**
     * True as soon as at least one row matches the release id.
     */
    suspend fun hasPurchased(releaseId: String) =
        mimeTypeDao.countByReleaseId(releaseId) > 0

    /**
     * Above 500 ids, the ids are queried in chunks of 500. For example, 1,200 ids give three
     * observed queries, joined in chunk order.
     */
    fun getTracksWithProgress(trackIds: List<String>) =
        if (trackIds.size > 500) {
            // Large id lists are queried in chunks whose results are joined
            combine(
                trackIds.chunked(500)
                    .map {
                        releaseTrackDao.observeByIds(it)
                    }
            ) { it.toList().flatten() }
        } else {
            releaseTrackDao.observeByIds(trackIds)
        }
            .map {
                it.catalogItems
            }

    suspend fun saveRelease(releaseDto: ReleaseDto) {
        // Inside one transaction, a failure leaves no part of the release written.
        db.withTransaction {
            insertFullRelease(dbSession, db, releaseDto)
        }
    }
}
