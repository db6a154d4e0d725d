package app.mapping

import app.entity.StreamContextEntity

object PlaybackTrackMapper : (String, StreamContextContainer) -> StreamContextEntity {
    /**
     * The context string is stored together with the user and track from metadata.
     */
    override fun invoke(context: String, metadata: StreamContextContainer): StreamContextEntity =
        StreamContextEntity(
            userId = metadata.userId,
            trackId = metadata.trackId,
            context = context
        )
}
