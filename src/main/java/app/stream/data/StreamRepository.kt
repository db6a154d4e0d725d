package app.stream.data

import androidx.room.withTransaction
import app.mapping.PlaybackTrackMapper
import app.mapping.StreamContextMappingContainer
import app.model.SignedStream
import app.playback.PlaybackErrorNotifier
import common.result.Result
import common.result.onSuccess
import no.rensavo.data.common.db.BeatDatabase

class StreamRepository(
    private val remoteSource: StreamRemoteDataSource,
    internal val localSource: PlaybackErrorNotifier,
) {
    /**
     * The cache is written only when loading succeeds; a failure is returned as is and leaves
     * stored contexts untouched.
     */
    suspend fun fetchAndCacheStreams(
        userId: String,
        releaseId: String,
        mimeTypes: Boolean
    ): Result<List<SignedStream>> = remoteSource
        .loadStreams(releaseId, mimeTypes)
        .onSuccess { streams ->
            // Stores each stream's context, or removes the stored one when the stream has none.
            (localSource.source as BeatDatabase).withTransaction {
                // Room's withTransaction commits every insert and delete together, and rolls all
                // of them back if one throws, so the cache never holds a partial update.
                streams.forEach { stream ->
                    stream.context
                        ?.let { context ->
                            localSource.streamContextDao.insertStreamContext(
                                PlaybackTrackMapper(
                                    context,
                                    StreamContextMappingContainer(userId, stream.id)
                                )
                            )
                        }
                        ?: localSource.streamContextDao.deleteStreamContext(userId, stream.id)
                }
            }
        }
}
