package app.release

import app.catalog.EntityType
import app.catalog.Track
import app.entity.MimeTypeEntity

class SaveTracksLambda(
    private val localSource: ReleaseLocalDataSource,
    private val tracks: List<Track>
) {
    suspend operator fun invoke() {
        // Tracks without a mime type are skipped, so only known types are stored.
        val trackDownloadOptions = tracks.mapNotNull { track ->
            track.mimeType?.let { MimeTypeEntity(track.entityId, EntityType.TRACK, it) }
        }
        localSource.userDao.insertAll(trackDownloadOptions)
    }
}
