package app.audio

/** A place in a SegmentTimeline: the playback segment's index and the offset from that segment's start offset. */
data class AudioPosition(val segmentIndex: Int, val offsetMs: Int)
