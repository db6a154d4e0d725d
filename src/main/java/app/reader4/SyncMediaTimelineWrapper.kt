/*
 * Wraps one sync-media timeline snapshot and answers position and locator queries for it. Queries
 * that need the web content go through SyncMediaChannel with this wrapper's sessionId, and every
 * thrown error is turned into TelnetroResult.Error. The callback overloads reuse the suspend
 * versions and start them in this scope, which runs on Dispatchers.Main. Conversions between
 * positions and millisecond offsets use only the copied segment list and its approximate
 * durations, with no channel call.
 */
package app.reader4

import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import common.NavigationItemHandle
import common.launchWithCallbacks
import app.bridge.handlers.SyncMediaChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import locator.ContentLocator
import kotlin.coroutines.CoroutineContext

class SyncMediaTimelineWrapper(
    internal val sessionId: Int,
    internal val timelineData: SyncMediaTimelineData,
    private val channel: SyncMediaChannel,
) : SyncMediaTimeline, CoroutineScope {

    override val syncMediaFormat: SyncMediaFormat = timelineData.syncMediaFormat
    override var approximateDurationMs: Int = timelineData.approximateDurationMs
    override val readerPublicationDefaultLocatorUrl: String = timelineData.readerPublicationDefaultLocatorUrl
    override val mediaObjects: List<SyncMediaObjectData> = timelineData.mediaObjects
    /**
     * A separate ArrayList copy of the snapshot's segments; both offset conversions below read
     * from it.
     */
    override val segments: ArrayList<SyncMediaSegmentData> = ArrayList(timelineData.segments)

    /**
     * Coroutines that the callback overloads start in this scope run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main

    /**
     * Any Throwable from the channel comes back as TelnetroResult.Error; this function never
     * throws it to the caller.
     */
    override suspend fun fetchLocator(position: SyncMediaTimelinePositionData): TelnetroResult<ContentLocator> = try {
        TelnetroResult.Success(channel.fetchLocator(sessionId, position))
    } catch (e: Throwable) {
        TelnetroResult.Error(e.toTelnetroException())
    }

    override suspend fun fetchTimelinePosition(locator: ContentLocator): TelnetroResult<SyncMediaTimelinePositionData> = try {
        // The locator is wrapped as WebClientLocation.Locator so that the same channel call can
        // also take a navigation item, as in the overload below.
        TelnetroResult.Success(channel.fetchTimelinePosition(sessionId, WebClientLocation.Locator(locator)))
    } catch (e: Throwable) {
        TelnetroResult.Error(e.toTelnetroException())
    }

    override suspend fun fetchTimelineRange(locator: ContentLocator): TelnetroResult<SyncMediaTimelineRangeData> = try {
        TelnetroResult.Success(channel.fetchTimelineRange(sessionId, locator))
    } catch (e: Throwable) {
        TelnetroResult.Error(e.toTelnetroException())
    }

    override suspend fun fetchTimelinePosition(item: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData> = try {
        // Only NavigationItemHandle carries the publication and item ids the channel needs; any
        // other type throws here, and the catch below returns that as an Error.
        val handle = item as? NavigationItemHandle
            ?: throw InvalidReaderPublicationNavigationItem()
        TelnetroResult.Success(channel.fetchTimelinePosition(sessionId, WebClientLocation.NavigationItem(handle.publicationId, handle.navigationItemId)))
    } catch (e: Throwable) {
        TelnetroResult.Error(e.toTelnetroException())
    }

    /**
     * Runs the suspend overload through launchWithCallbacks, passing its TelnetroResult together
     * with both callbacks; the three overloads below follow the same pattern.
     */
    override fun fetchLocator(
        position: SyncMediaTimelinePositionData,
        onSuccess: (ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = launchWithCallbacks({ fetchLocator(position) }, onSuccess, onError)

    override fun fetchTimelineRange(
        locator: ContentLocator,
        onSuccess: (SyncMediaTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = launchWithCallbacks({ fetchTimelineRange(locator) }, onSuccess, onError)

    override fun fetchTimelinePosition(
        locator: ContentLocator,
        onSuccess: (SyncMediaTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = launchWithCallbacks({ fetchTimelinePosition(locator) }, onSuccess, onError)

    override fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (SyncMediaTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = launchWithCallbacks({ fetchTimelinePosition(navigationItem) }, onSuccess, onError)

    /**
     * Sums the durations of all segments before the given index and adds the offset inside that
     * segment; with durations [1000, 2000, 1500], position (2, 300) gives 1000 + 2000 + 300 =
     * 3300. A negative index returns 0, and an index past the last segment returns
     * approximateDurationMs.
     */
    override fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int {
        if (position.segmentIndex < 0) return 0
        if (position.segmentIndex > segments.lastIndex) return approximateDurationMs
        return segments.take(position.segmentIndex).sumOf { it.approximateDurationMs } +
            position.offsetWithinSegmentMs
    }

    /**
     * Inverse of getApproximateOffsetMs: it subtracts each segment's duration until the rest fits.
     * 3300 over [1000, 2000, 1500] leaves 2300, then 300, which gives (2, 300). An offset exactly
     * on a boundary, such as 1000, gives (1, 0), the start of the next segment.
     */
    override fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData {
        // Zero and negative offsets clamp to the start of the timeline.
        if (offsetMs <= 0) return SyncMediaTimelinePositionData(segmentIndex = 0, offsetWithinSegmentMs = 0)
        var remaining = offsetMs
        segments.forEachIndexed { index, segment ->
            if (remaining < segment.approximateDurationMs) {
                return SyncMediaTimelinePositionData(index, remaining)
            }
            remaining -= segment.approximateDurationMs
        }
        // Offsets beyond the last segment map to the end of the timeline.
        return SyncMediaTimelinePositionData(segmentIndex = segments.size, offsetWithinSegmentMs = 0)
    }
}
