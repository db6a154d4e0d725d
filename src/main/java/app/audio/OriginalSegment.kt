package app.audio

data class OriginalSegment(
    val originalSegmentIndex: Int,
    var startMs: Int,
    var endMs: Marker,
    val playToEndOfFile: Boolean,
    val approximateDurationMs: Int
) {
    fun remainingDuration(): ApproximateDuration {
        // The local copy lets the smart cast hold on the mutable endMs. A start of 1000 and an end
        // of 4000 give Time(3000).
        return when (val endMs = endMs) {
            is Marker.Timed -> ApproximateDuration.Time(endMs.timeMs - startMs)
            is Marker.Unset -> ApproximateDuration.Infinite
        }
    }
}
