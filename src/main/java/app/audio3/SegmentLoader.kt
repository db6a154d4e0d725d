/*
 * Fills in segment durations in a timeline by asking an AudioDurationLoader for each file's full
 * length and trimming it to the segment's start offset and end marker. loadAllSegments picks the
 * segments with unset end markers and runs loadSegmentOffset on each in order, allowing one retry.
 * It collects the updated spans and then releases the loader's player. A failure that remains
 * after the retries goes to the error handler, and that segment is skipped.
 */
package app.audio3

import app.audio.AudioDurationLoader
import app.audio.Marker
import app.audio.SegmentTimeline
import app.audio.SegmentSpan
import app.audio.startOffset
import app.audio.endMarker
import app.audio.offsetMs
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType

object SegmentLoader {

    /**
     * Loads the duration for a single segment and updates its duration in the given timeline.
     * Returns the result of the timeline update, or null if loading failed after all retries.
     */
    internal suspend fun loadSegmentOffset(
        loader: AudioDurationLoader,
        timeline: SegmentTimeline,
        segmentIndex: Int,
        onError: PlaybackErrorHandler?,
        maxRetries: Int,
    ): List<SegmentSpan>? {
        // Counts the retries left, so maxRetries of 1 allows two attempts in total and 0 or less
        // allows one.
        var remaining = maxRetries
        while (true) {
            // The segment is re-read from the timeline on every attempt.
            val segment = timeline.segments[segmentIndex]
            when (val durationResult = loader.getSegmentDurationMs(segment.url)) {
                is TelnetroResult.Success -> {
                    val fullDuration = durationResult.data
                    val duration = if (segment.playToEndOfFile) {
                        fullDuration - segment.startOffset
                    } else {
                        when (val endMarker = segment.endMarker) {
                            is Marker.Unset -> fullDuration - segment.startOffset
                            is Marker.Timed -> {
                                // An end marker past the end of the file is capped: with a 60000
                                // ms file and a 5000 ms start, an end of 70000 gives 55000, while
                                // an end of 30000 gives 25000.
                                if (endMarker.offsetMs <= fullDuration) {
                                    endMarker.offsetMs - segment.startOffset
                                } else {
                                    fullDuration - segment.startOffset
                                }
                            }
                        }
                    }
                    return timeline.updateDurations(segmentIndex, duration)
                }
                is TelnetroResult.Error -> {
                    // Once retries run out, the error is reported with the first original
                    // segment's index, or 0 when there is none, and null is returned.
                    if (remaining <= 0) {
                        segment.originalSegments.firstOrNull()?.originalSegmentIndex?.let {
                            onError?.invoke(durationResult.exception, it, SyncMediaPlayerErrorType.MEDIA_LOAD_ERROR)
                        } ?: run {
                            onError?.invoke(durationResult.exception, 0, SyncMediaPlayerErrorType.MEDIA_LOAD_ERROR)
                        }
                        return null
                    }
                    remaining--
                }
            }
        }
    }

    /**
     * Loads durations for all segments whose end marker is unset and updates them in the timeline.
     * Returns the combined results of all successful updates.
     */
    suspend fun loadAllSegments(
        timeline: SegmentTimeline,
        resourceProvider: ResourceProvider,
        service: TelnetroMediaBrowserService,
        onError: PlaybackErrorHandler?,
    ): List<SegmentSpan> {
        // Only segments with unset end markers are loaded, so the Timed branch above is not
        // reached from this path.
        val segmentsToLoad = timeline.segments.withIndex()
            .filter { (_, segment) -> segment.endMarker is Marker.Unset }
            .map { (index, _) -> index }

        // Returns early, before any loader is created.
        if (segmentsToLoad.isEmpty()) {
            return listOf()
        }

        val updatedList = mutableListOf<SegmentSpan>()
        val loader = AudioDurationLoader(resourceProvider, service)
        segmentsToLoad.forEach { segmentIndex ->
            loadSegmentOffset(loader, timeline, segmentIndex, onError, 1)?.let {
                updatedList.addAll(it)
            }
        }
        // Releases the player only if it exists and is not released yet; a null player skips this
        // step.
        if (loader.player?.isReleased == false) {
            loader.player?.release()
        }
        return updatedList
    }
}
