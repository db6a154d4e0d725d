package app.stream.data

import androidx.room.withTransaction
import app.data.dao.StreamContextDao
import app.mapping.StreamContextContainer
import app.mapping.signedStreamListMapper
import app.mapping.streamContextEntityFactory
import app.model.SignedStream
import app.playback.PlaybackErrorNotifier
import common.result.Result
import no.rensavo.data.common.db.BeatDatabase

class StreamRepository(
    private val remoteSource: StreamRemoteDataSource,
    internal val localSource: PlaybackErrorNotifier<BeatDatabase, StreamContextDao>,
) {
    /**
     * The cache is written only when loading succeeds; a failure is returned as is and leaves
     * stored contexts untouched. Mapping to the output list happens after caching.
     */
    suspend fun fetchAndCacheStreams(
        userId: UserId,
        releaseId: ReleaseId,
        mimeTypes: Boolean
    ): Result<List<SignedStream>> = remoteSource
        .loadStreams(releaseId, mimeTypes)
        .onSuccess { streams ->
            // Stores each stream's context, or removes the stored one when the stream has none.
            localSource.database.withTransaction {
                // Room's withTransaction commits every insert and delete together, and rolls all
                // of them back if one throws, so the cache never holds a partial update.
                streams.forEach { stream ->
                    stream.context
                        ?.let { context ->
                            localSource.dao.insertStreamContext(
                                streamContextEntityFactory.transform(
                                    context,
                                    StreamContextContainer(userId, stream.id)
                                )
                            )
                        }
                        ?: localSource.dao.deleteStreamContext(userId, stream.id)
                }
            }
        }
        .map { streams -> signedStreamListMapper.output(streams) }
}
