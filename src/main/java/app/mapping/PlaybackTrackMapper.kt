package app.mapping

import app.entity.StreamContextEntity

/**
 * Builds a stream context entity by pairing a context string with the user and track ids from the
 * mapping container.
 */
object PlaybackTrackMapper : (String, StreamContextMappingContainer) -> StreamContextEntity {
    override fun invoke(context: String, metadata: StreamContextMappingContainer): StreamContextEntity =
        StreamContextEntity(
            userId = metadata.userId,
            trackId = metadata.trackId,
            context = context
        )
}
