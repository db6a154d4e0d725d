/*
 * Saves each signed track's stream type as a TRACK mime-type row, which fetchMimeType in the local
 * data source reads back.
 */
package app.release

import app.catalog.MediaEntityType
import app.entity.MimeTypeEntity
import app.model.SignedStream

class SaveTracksLambda(
    private val localSource: ReleaseLocalDataSource,
    private val tracks: List<SignedStream>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Tracks with a null type are skipped.
        val trackDownloadOptions = tracks.mapNotNull { track ->
            track.type?.let { MimeTypeEntity(track.id, MediaEntityType.TRACK, it) }
        }
        localSource.database.streamContextDao.saveAll(ArrayList(trackDownloadOptions))
    }
}
