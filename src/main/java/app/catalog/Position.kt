package app.catalog

/**
 * Sealed class representing the position of a resource
 */
sealed class Position {
    /**
     * position through a playback
     */
    data class PlaybackPosition(
        /**
         * the absolute position in the release
         */
        val releasePosition: Int
    ) : Position()

    /**
     * position of a reader
     */
    data class ReaderPosition(
        /**
         * the position in a book
         */
        val readerPositionSelector: String,

        val readerPositionRatio: Float
    ) : Position()
}
