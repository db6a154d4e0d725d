/*
 * Turns a publication's synchronized-media segments into a SegmentTimeline for playback and
 * answers AudioTimeline queries through it. At construction the input segments are copied as media
 * segments, and runs that continue in the same audio file are merged into fewer playback segments.
 * Offsets in milliseconds and timeline positions are converted in both directions through the
 * timeline's audio positions.
 */
package app.audio

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.base.SyncMediaAudioRef
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlin.math.abs

/**
 * totalDurationMs is used only when the built timeline reports Duration.Infinite.
 */
abstract class BaseSyncTimeline(
    val totalDurationMs: Int,
    initialSegments: List<SyncMediaSegmentData>,
    final override val mediaObjects: List<SyncMediaObjectData>,
    val resourceProvider: ResourceProvider,
    publicationHashSignature: String
) : AudioTimeline {
	abstract fun createTimelineData(): SyncMediaTimelineData?

    val timelineIndex = SegmentTimeline(
        publicationHashSignature = publicationHashSignature,
        segments = getCompressedPlaybackSegments(initialSegments, mediaObjects),
        mediaSegments = ArrayList(initialSegments)
    )

    /** The segment timeline the media session plays (the audio player's name for it). */
    val session: SegmentTimeline get() = timelineIndex

    /**
     * Position to audio position to elapsed milliseconds;
     * getTimelinePositionFromApproximateOffsetMs runs the same chain in reverse.
     */
    final override fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int {
        val audioPosition = timelineIndex.fromMediaPosition(position)
        return timelineIndex.toElapsedMs(audioPosition)
    }

    final override val approximateDurationMs: Int
        get() {
            return when (val totalDuration = timelineIndex.totalDuration) {
                Duration.Infinite -> totalDurationMs
                is Duration.Time -> totalDuration.duration
            }
        }

    final override val segments: List<SyncMediaSegmentData> get() = timelineIndex.mediaSegments
    final override fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData = timelineIndex.toMediaPosition(timelineIndex.toAudioPosition(offsetMs))
}

/**
 * Walks segments in order and groups each audio-bearing one into the current playback segment or a
 * new one. The result keeps input order, with each original segment appearing once.
 */
private fun getCompressedPlaybackSegments(
    segments: List<SyncMediaSegmentData>,
    mediaObjects: List<SyncMediaObjectData>
): ArrayList<PlaybackAudioTimelineSegment> {
    val compressedSegments = ArrayList<PlaybackAudioTimelineSegment>()
    segments.forEachIndexed { segmentIndex, segment ->
        val audioRef = segment.refs.firstOrNull {
            it is SyncMediaAudioRef
        } as? SyncMediaAudioRef
        // A segment without an audio ref is skipped, but segmentIndex still counts it, so
        // originalSegmentIndex stays an index into the input list.
        if (audioRef === null) return@forEachIndexed

        // objectIndex must index mediaObjects; an out-of-range value throws and aborts
        // construction of the timeline.
        val audioTextEventUrl = mediaObjects[audioRef.objectIndex].resourceMetadata.url
        val audioRefStartTimeMs = audioRef.startMs
        val audioRefEndTimeMs = audioRef.endMs?.toInt()
        // A missing end time means the segment plays to the end of its file and gets Marker.Unset
        // instead of a timed end.
        val useEndMarkerPlayUntilEndOfFile = audioRefEndTimeMs === null
        val endMarker = audioRefEndTimeMs?.let { Marker.Timed(it) } ?: Marker.Unset

        val originalSegment = OriginalSegment(
            originalSegmentIndex = segmentIndex,
            itldStartMs = audioRefStartTimeMs,
            itldEndMs = endMarker,
            playToEndOfFile = useEndMarkerPlayUntilEndOfFile,
            approximateDurationMs = segment.approximateDurationMs
        )

        if (compressedSegments.isEmpty()) {
            val compressedSegment = PlaybackAudioTimelineSegment(
                url = audioTextEventUrl,
                playToEndOfFile = useEndMarkerPlayUntilEndOfFile,
                originalSegments = arrayListOf(originalSegment)
            )
            compressedSegments.add(compressedSegment)
        } else {
            val lastPlaybackSegment = compressedSegments.last()
            val lastEndMarker = lastPlaybackSegment.endMarker
            val lastUrl = lastPlaybackSegment.url
            val lastEndTimeMs = (lastEndMarker as? Marker.Timed)?.ms

            val expectedTimeLineRounding = 500
            val sameFile = lastUrl == audioTextEventUrl
            // Merges only when the previous playback segment has a timed end, uses the same URL,
            // and this start is within 500 ms of that end. For example, 12000 then 12300 merges,
            // but 12000 then 12600 starts a new segment, as does any segment after an Unset end.
            if (lastEndTimeMs !== null && sameFile && abs(audioRefStartTimeMs - lastEndTimeMs) <= expectedTimeLineRounding) {
                // The merged playback segment takes the play-to-end flag of the segment just
                // added.
                lastPlaybackSegment.playToEndOfFile = useEndMarkerPlayUntilEndOfFile
                lastPlaybackSegment.originalSegments.add(originalSegment)
            } else {
                val compressedSegment = PlaybackAudioTimelineSegment(
                    url = audioTextEventUrl,
                    playToEndOfFile = useEndMarkerPlayUntilEndOfFile,
                    originalSegments = arrayListOf(originalSegment)
                )
                compressedSegments.add(compressedSegment)
            }
        }
    }
    return compressedSegments
}
