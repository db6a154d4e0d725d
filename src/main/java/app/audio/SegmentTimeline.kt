/*
 * Converts positions between three scales over the same playback: elapsed milliseconds across the
 * whole timeline, an AudioPosition (playback segment index plus offset), and a
 * SyncMediaTimelinePositionData (media segment index plus offset). Each conversion walks segments
 * in order and then their original segments, measuring offsets relative to the playback segment's
 * start offset. updateDurations rewrites the originals' markers in place once the real played
 * length is known, copies the new lengths into mediaSegments and refreshes totalDuration, so later
 * conversions see the corrected markers. Positions past the end map to a one-past-last sentinel
 * index.
 */
package app.audio

import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * mediaSegments is indexed by originalSegmentIndex, since updateDurations writes into it with that
 * index.
 */
class SegmentTimeline(
    val publicationHashSignature: String,
    val segments: ArrayList<PlaybackAudioTimelineSegment>,
    val mediaSegments: ArrayList<SyncMediaSegmentData>,
) {
    /**
     * Set at construction; within this class only updateDurations refreshes it, so edits made to
     * segments any other way leave it stale.
     */
    var totalDuration: Duration = computeTotalDuration()

    fun toElapsedMs(audioPosition: AudioPosition): Int {
        if (segments.isEmpty()) return 0
        val segmentIndex = audioPosition.segmentIndex
        if (segmentIndex < 0) return 0
        // An index past the end maps to the total timed length, or to 0 when any segment is
        // infinite because no finite total exists then.
        if (segmentIndex > segments.lastIndex) {
            // Out of range, just return timed duration
            return if (segments.any { it.segmentDuration is Duration.Infinite }) 0
            else segments.sumOf { (it.segmentDuration as Duration.Time).duration }
        }

        // First a bulk of time between the segments before the current one
        if (segments.take(segmentIndex)
                .any { it.segmentDuration is Duration.Infinite }
        ) return 0
        // Every earlier segment is timed here, since the check above returned 0 otherwise, so the
        // cast cannot fail.
        val subTimeTotalBeforeThis = segments.take(segmentIndex)
            .sumOf { (it.segmentDuration as Duration.Time).duration }

        val segment = segments[segmentIndex]
        // And how long the current segment is, before the time within the associated set of events
        var duration = 0
        // duration accumulates the lengths of originals ending at or before the offset, so a later
        // match adds their time on top.
        for (segmentToAdd in segment.originalSegments) {
            val maybeMarker = segmentToAdd.itldEndMs
            if (maybeMarker is Marker.Unset) {
                // This segment is infinite, so whatever offset we have, is whatever we return
                return audioPosition.offsetMs + subTimeTotalBeforeThis
            } else if (maybeMarker is Marker.Timed) {
                val startOffset = segment.getStartOffset()
                // Ends are made relative to the segment's start offset so they compare directly
                // with offsetMs, which is measured the same way.
                val endMarkerMs = maybeMarker.ms - startOffset
                if (audioPosition.offsetMs < endMarkerMs) {
                    // This is the segment we have
                    val offsetWithin = audioPosition.offsetMs - segmentToAdd.itldStartMs
                    // Example: a segment whose start offset is 1000, with a first original running
                    // from 1000 to 3000, and offsetMs 500 give endMarkerMs 2000, offsetWithin -500
                    // and an adjusted value of 500; maxOf keeps the value from going negative.
                    val adjustedOffsetWithin = maxOf(startOffset + offsetWithin, 0)
                    return adjustedOffsetWithin + subTimeTotalBeforeThis + duration
                } else {
                    duration += (segmentToAdd.remainingDuration() as Duration.Time).duration

                }
            }
        }

        // An offset past every timed end returns this segment's summed length plus everything
        // before it.
        return duration + subTimeTotalBeforeThis
    }

    fun toAudioPosition(elapsedMs: Int): AudioPosition {
        if (elapsedMs < 0) return AudioPosition(0, 0)

        // timeLeftTofind shrinks by each whole segment passed. With segments of 3000 and 2000 ms,
        // an elapsedMs of 4000 leaves 1000 to place in the second segment.
        var timeLeftTofind = elapsedMs
        for ((index, segment) in segments.withIndex()) {
            when (val dur = segment.segmentDuration) {
                is Duration.Time -> {
                    if (timeLeftTofind < dur.duration) {
                        // The time to find is in this segment
                        for (segmentToAdd in segment.originalSegments) {
                            when (val remainingDur = segmentToAdd.remainingDuration()) {
                                Duration.Infinite -> {
                                    // An original without a known length takes the rest, so the
                                    // offset is its start relative to the segment plus whatever
                                    // time is left.
                                    return AudioPosition(
                                        index,
                                        segmentToAdd.itldStartMs - segment.getStartOffset() + timeLeftTofind
                                    )
                                }

                                is Duration.Time -> {
                                    if (timeLeftTofind < remainingDur.duration) {
                                        // The time to find is in this segment
                                        val startOffset = segment.getStartOffset()
                                        return AudioPosition(
                                            index,
                                            segmentToAdd.itldStartMs - startOffset + timeLeftTofind
                                        )
                                    } else {
                                        timeLeftTofind -= remainingDur.duration
                                    }
                                }
                            }

                        }
                    }
                    // Reached both when elapsedMs lies beyond this segment and when the inner walk
                    // placed it in no original; the whole segment length is subtracted either way.
                    timeLeftTofind -= dur.duration
                }

                Duration.Infinite -> {
                    // An infinite segment absorbs all remaining time, so no later segment is
                    // reached.
                    return AudioPosition(index, timeLeftTofind)
                }
            }
        }

        // Time beyond every segment yields the one-past-last index, which toElapsedMs treats as
        // out of range.
        return AudioPosition(segments.size, 0)
    }


    fun toMediaPosition(audioTimelinePosition: AudioPosition): SyncMediaTimelinePositionData {
        val segmentIndex = audioTimelinePosition.segmentIndex
        if (segmentIndex < 0) {
            // Return the first position of the first element
            return SyncMediaTimelinePositionData(
                0, 0
            )
        }
        // Past the end maps to one past the last media segment, mirroring the
        // AudioPosition(segments.size, 0) sentinel.
        if (segmentIndex > segments.lastIndex) {
            // Out of range
            return SyncMediaTimelinePositionData(
                mediaSegments.size, 0
            )
        }

        val segment = segments[segmentIndex]
        for ((index, segmentToAdd) in segment.originalSegments.withIndex()) {
            val maybeMarker = segmentToAdd.itldEndMs
            // An original with no known end holds every offset from its start on.
            if (maybeMarker == Marker.Unset) {
                // This is the segment we have
                return SyncMediaTimelinePositionData(
                    segmentToAdd.originalSegmentIndex,
                    maxOf(audioTimelinePosition.offsetMs - (segmentToAdd.itldStartMs - segment.getStartOffset()), 0)
                )
            } else if (maybeMarker is Marker.Timed) {
                val startOffset = segment.getStartOffset()
                val endSeconds = maybeMarker.ms - startOffset
                // An original matches while the offset is still before its end. The last original
                // of any segment except the final one also takes offsets at or past its end, so a
                // position on a segment boundary stays in that segment instead of falling through
                // to the sentinel below.
                if ((endSeconds <= audioTimelinePosition.offsetMs && index == segment.originalSegments.lastIndex
                            && segmentIndex != segments.lastIndex) || endSeconds > audioTimelinePosition.offsetMs
                ) {
                    // This is the segment we have
                    return SyncMediaTimelinePositionData(
                        segmentToAdd.originalSegmentIndex,
                        maxOf(
                            audioTimelinePosition.offsetMs - (segmentToAdd.itldStartMs - startOffset),
                            0
                        )
                    )
                }
            }
        }

        // Reached when no original claims the offset, for example an offset past the end of the
        // final segment, or a segment with no originals.
        return SyncMediaTimelinePositionData(
            mediaSegments.size, 0
        )
    }

    fun fromMediaPosition(originalSegmentPosition: SyncMediaTimelinePositionData): AudioPosition {
        for ((index, segment) in segments.withIndex()) {
            for (segmentToAdd in segment.originalSegments) {
                // Takes the first original whose index is at least the wanted one, which relies on
                // originalSegmentIndex rising along segments and their originals. A media index
                // that has no original of its own lands at the start of the next original, without
                // the extra offset.
                if (segmentToAdd.originalSegmentIndex >= originalSegmentPosition.segmentIndex) {
                    // This is the segment we have
                    val startOffset = segment.getStartOffset()
                    // offsetLocal is where this original begins, relative to the segment's start
                    // offset.
                    val offsetLocal = segmentToAdd.itldStartMs - startOffset
                    val offsetWithin =
                        if (segmentToAdd.originalSegmentIndex == originalSegmentPosition.segmentIndex) {
                            offsetLocal + originalSegmentPosition.offsetWithinSegmentMs
                        } else {
                            offsetLocal
                        }

                    return AudioPosition(
                        index, offsetWithin
                    )
                }
            }
        }

        // A media index beyond every original maps to the one-past-last sentinel.
        return AudioPosition(segments.size, 0)
    }

    /**
     * @return The original segment index and the scheduled duration that was updated
     */
    fun updateDurations(segmentIndex: Int, actualSegmentElapsedMs: Int): List<SegmentSpan> {
        // segmentIndex must be a valid index into segments, or this throws
        // IndexOutOfBoundsException; negative elapsed values are treated as 0 below.
        val segment = segments[segmentIndex]

        var updatedDurations: List<SegmentSpan> = emptyList()

        if (segment.originalSegments.isNotEmpty()) {
            val actualPlayed = maxOf(actualSegmentElapsedMs, 0)
            val existingEndMs = segment.getEndMarker()

            // An unset end makes existingDuration Int.MAX_VALUE. Because actualPlayed can never
            // exceed that, infinite segments always take the shortening branch.
            val existingDuration = if (existingEndMs is Marker.Timed) {
                existingEndMs.ms - segment.getStartOffset()
            } else {
                Int.MAX_VALUE
            }

            // Playback ran no longer than planned, so the first original still ending after the
            // played point is cut there; originals ending earlier are left as they are.
            if (actualPlayed <= existingDuration) {
                for ((index, originalSegment) in segment.originalSegments.withIndex()) {
                    val originalDuration = originalSegment.remainingDuration()
                    if (originalDuration is Duration.Time) {
                        val endMs =
                            originalSegment.itldEndMs
                        val endMsFixed = if (endMs is Marker.Timed) {
                            endMs.ms
                        } else {
                            0
                        }
                        val difference =
                            endMsFixed - segment.getStartOffset()
                        // Example: with start offset 1000 and actualPlayed 1500, an original from
                        // 1000 to 2000 (difference 1000) is kept, and the next, from 2000 to 4000
                        // (difference 3000), is cut to end at 2500.
                        if (difference > actualPlayed) {
                            // The output is the end of the partial segment (what needs to change) marked appropriately,
                            // and then all of the content after it, collapsed to zero length
                            val newEndTime = segment.getStartOffset() + actualPlayed
                            originalSegment.itldEndMs = Marker.Timed(newEndTime)
                            // When the cut falls before this original begins, its start is pulled
                            // back so it never lies after its end.
                            if (newEndTime < originalSegment.itldStartMs) {
                                originalSegment.itldStartMs = newEndTime
                            }
                            val newOriginalDuration =
                                (originalSegment.remainingDuration() as Duration.Time).duration

                            val newPartial = SegmentSpan(
                                originalSegment.originalSegmentIndex,
                                originalDuration.duration,
                                newOriginalDuration
                            )

                            // Every later original is pinned to zero length at the cut and
                            // reported with 0 as its new duration; an infinite one reports
                            // approximateDurationMs as its earlier length.
                            val subsequentSegments =
                                segment.originalSegments.drop(index + 1).map {
                                    val subsequentOriginalDuration = when (val dur = it.remainingDuration()) {
                                        Duration.Infinite -> it.approximateDurationMs
                                        is Duration.Time -> dur.duration
                                    }
                                    it.itldStartMs = newEndTime
                                    it.itldEndMs = Marker.Timed(newEndTime)
                                    SegmentSpan(
                                        it.originalSegmentIndex,
                                        subsequentOriginalDuration,
                                        0
                                    )
                                }

                            updatedDurations = listOf(newPartial) + subsequentSegments

                            break
                        }
                    } else {
                        // Since this segment is infinite we change it to the duration actually played
                        val newEndTime = segment.getStartOffset() + actualPlayed
                        // Originals after this infinite one are not collapsed here, and the
                        // earlier length reported is approximateDurationMs.
                        originalSegment.itldEndMs = Marker.Timed(newEndTime)
                        if (newEndTime < originalSegment.itldStartMs) {
                            originalSegment.itldStartMs = newEndTime
                        }
                        val newOriginalDuration =
                            (originalSegment.remainingDuration() as Duration.Time).duration
                        updatedDurations = listOf(
                            SegmentSpan(
                                originalSegment.originalSegmentIndex,
                                originalSegment.approximateDurationMs,
                                newOriginalDuration
                            )
                        )
                        break
                    }
                }
            } else {
                // Playback ran longer than the markers allowed, so the extra time is added to the
                // last original's end.
                val lastSegment = segment.originalSegments.lastOrNull()
                if (lastSegment != null) {
                    val newDuration =
                        when (val dur = lastSegment.remainingDuration()) {
                        Duration.Infinite -> lastSegment.approximateDurationMs
                        is Duration.Time -> dur.duration
                    }

                    // Example: start offset 1000 and end 5000 give an existingDuration of 4000;
                    // 4500 ms played adds 500, moving the end to 5500.
                    val durationDiff = actualPlayed - existingDuration
                    val endMs = lastSegment.itldEndMs
                    when (endMs) {
                        // An unset end never reaches here, as it always sends the call into the
                        // shortening branch above.
                        Marker.Unset -> {}
                        is Marker.Timed -> {
                            lastSegment.itldEndMs = Marker.Timed(endMs.ms + durationDiff)
                            val finalDuration = (lastSegment.remainingDuration() as Duration.Time).duration

                            updatedDurations = listOf(
                                SegmentSpan(
                                    lastSegment.originalSegmentIndex,
                                    newDuration,
                                    finalDuration
                                )
                            )
                        }
                    }
                }
            }
        }

        // Update the duration of the media segments based on the updated spans
        updatedDurations.forEach { segmentSpan ->
            mediaSegments[segmentSpan.segmentIndex] = mediaSegments[segmentSpan.segmentIndex].copy(durationMs = segmentSpan.endDurationMillis, durationType = SyncMediaSegmentDurationType.FIXED,)
        }

        // Recomputed after the marker edits so that totalDuration matches the new segment lengths.
        totalDuration = computeTotalDuration()

        return updatedDurations
    }

    /**
     * Infinite segments count as 0 unless there are none or every one is infinite, in which case
     * the total is Infinite.
     */
    fun computeTotalDuration(): Duration {
        return if (segments.isEmpty()) {
            Duration.Infinite
        } else if (segments.all { it.segmentDuration is Duration.Infinite }) {
            Duration.Infinite
        } else {
            Duration.Time(segments.sumOf { (it.segmentDuration as? Duration.Time)?.duration ?: 0 })
        }
    }
}
