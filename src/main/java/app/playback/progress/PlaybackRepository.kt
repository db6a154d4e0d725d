package app.playback.progress

/** The playback settings store the player writes to. */
interface PlaybackRepository {
    /** Stores [position] (the playback speed) for [trackId] (the user id). */
    suspend fun prepareTrack(trackId: String, position: Float)
}
