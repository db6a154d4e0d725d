package app.mapping

import app.entity.StreamContextEntity

object PlaybackUrlMapper : (StreamContextEntity) -> String {
    /**
     * Reads back the context string stored in a stream context entity.
     */
    override fun invoke(entity: StreamContextEntity): String = entity.context
}
