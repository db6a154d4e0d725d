package app.catalog

/**
 * Sealed class representing the position of a resource
 */
sealed class PositionSnapshot {
    /**
     * position through a playback
     */
    data class PlaybackPosition(
        /**
         * the absolute position in the release
         */
        val releasePosition: Int
    ) : PositionSnapshot()

    /**
     * position of a reader
     */
    data class ReaderPosition(
        /**
         * the position in a book
         */
        val readerPositionSelector: String,

        val readerPositionRatio: Float
    ) : PositionSnapshot()
}
