package viewdata

/** Where a saved position comes from: the player (a time) or the reader (a locator and its ratio). */
sealed class ItemSource : java.io.Serializable {
    data class Playback(val releasePosition: Int) : ItemSource()

    data class Reader(val readerPositionSelector: String, val readerPositionRatio: Float) : ItemSource()
}
