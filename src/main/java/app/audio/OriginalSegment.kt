package app.audio

data class OriginalSegment(
    val originalSegmentIndex: Int,
    var itldStartMs: Int,
    var itldEndMs: Marker,
    val playToEndOfFile: Boolean,
    val approximateDurationMs: Int
) {
    fun remainingDuration(): Duration {
        // The local copy lets the smart cast hold on the mutable itldEndMs. A start of 1000 and an end
        // of 4000 give Time(3000).
        return when (val endMs = itldEndMs) {
            is Marker.Timed -> Duration.Time(endMs.ms - itldStartMs)
            is Marker.Unset -> Duration.Infinite
        }
    }
}
