package app.audio

/** A media segment whose duration SegmentTimeline.updateDurations changed: its index, the old and the new duration. */
data class SegmentSpan(val segmentIndex: Int, val startDurationMillis: Int, val endDurationMillis: Int)
