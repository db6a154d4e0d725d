/*
 * Models one playable audio stretch over ordered original segments: it starts at the first
 * original, its end marker comes from the last, and its length is taken either between those
 * markers or as a sum over the originals.
 */
package app.audio

data class PlaybackAudioTimelineSegment(
    val url: String,
    var playToEndOfFile: Boolean,
    val originalSegments: ArrayList<OriginalSegment>,
) {
    val duration: Duration
        get() {
            val markerEnd = getEndMarker()
            return when (markerEnd) {
                Marker.Unset -> Duration.Infinite
                is Marker.Timed -> Duration.Time(markerEnd.ms - getStartOffset())
            }
        }

    val segmentDuration: Duration
        get() {
            return if (originalSegments.isEmpty()) {
                Duration.Infinite
            } else if (originalSegments.all { it.remainingDuration() is Duration.Infinite }) {
                Duration.Infinite
            } else {
                // Infinite originals add 0 here, so a mix of timed and infinite originals counts
                // only the timed parts.
                Duration.Time(originalSegments.sumOf { (it.remainingDuration() as? Duration.Time)?.duration ?: 0 })
            }
        }

    fun getEndMarker(): Marker {
        return originalSegments.lastOrNull()?.itldEndMs ?: Marker.Unset
    }

    fun getStartOffset() = originalSegments.firstOrNull()?.itldStartMs ?: 0
}
