/*
 * Carries sync media timeline requests between native code and the web client. Most methods send
 * one request on the SYNC_MEDIA_TIMELINE channel through the inherited input, suspend until the
 * reply arrives, and cast it to the matching response type. The fetch methods return a single
 * field of the reply, while setInitialState and attachAudioPlayer return the whole reply.
 * findPlayer works locally instead, reading the engine's session registry without using the
 * bridge. input must be assigned before any request, and engine before findPlayer can return a
 * player.
 */
package app.bridge.handlers

import locator.ContentLocator
import app.reader4.ReadingSystemEngineImpl
import app.reader4.SyncMediaPlayerImpl
import app.webbridge.MessageChannel
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingRequest
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData

class SyncMediaChannel : BridgeChannel() {

    /**
     * Stays null until an engine is attached; findPlayer returns null until then.
     */
    var engine: ReadingSystemEngineImpl? = null

    /**
     * Every request in this class is sent with this id, so changing it redirects all of them at
     * once.
     */
    val channelId = NativeBridgeChannelId.SYNC_MEDIA_TIMELINE

    /**
     * Sends the locator with the timeline id and returns the reply's timelineRangeData; a reply of
     * another type makes the cast throw ClassCastException.
     */
    suspend fun fetchTimelineRange(
        timelinePositionId: Int,
        locator: ContentLocator
    ): SyncMediaTimelineRangeData {
        val response = (requireInput() as MessageChannel).sendRequest(
            SyncMediaOutgoingRequest.FetchTimelineRange(
                timelinePositionId = timelinePositionId,
                locator = locator
            ),
            channelId
        ).await() as SyncMediaIncomingResponse.FetchTimelineRange
        return response.timelineRangeData
    }

    /**
     * location travels as locationInSpineItem, and the returned position data has the type that
     * fetchLocator takes for the same timelinePositionId.
     */
    suspend fun fetchTimelinePosition(
        timelinePositionId: Int,
        location: WebClientLocation
    ): SyncMediaTimelinePositionData {
        val response = (requireInput() as MessageChannel).sendRequest(
            SyncMediaOutgoingRequest.FetchTimelinePosition(
                timelinePositionId = timelinePositionId,
                locationInSpineItem = location
            ),
            channelId
        ).await() as SyncMediaIncomingResponse.FetchTimelinePosition
        return response.timelinePositionData
    }

    /**
     * This is the reverse of fetchTimelinePosition in its types: position data goes in and a
     * ContentLocator comes out.
     */
    suspend fun fetchLocator(
        timelinePositionId: Int,
        data: SyncMediaTimelinePositionData
    ): ContentLocator {
        val response = (requireInput() as MessageChannel).sendRequest(
            SyncMediaOutgoingRequest.FetchLocator(
                timelinePositionId = timelinePositionId,
                timelinePositionData = data
            ),
            channelId
        ).await() as SyncMediaIncomingResponse.FetchLocator
        return response.locator
    }

    /**
     * Pushes the whole player state in one request. The arguments are passed by name, so their
     * order here need not match the request's constructor.
     */
    suspend fun setInitialState(
        seekStateId: Int,
        isPlaying: Boolean,
        isBuffering: Boolean,
        timelinePositionData: SyncMediaTimelinePositionData,
        errors: List<SyncMediaErrorEngineEventData>,
        approximateElapsedTimeMs: Int
    ): SyncMediaIncomingResponse.SetInitialState {
        // As in every request here, requireInput throws UninitializedPropertyAccessException if
        // input was never assigned.
        val response = (requireInput() as MessageChannel).sendRequest(
            SyncMediaOutgoingRequest.SetInitialState(
                seekStateId = seekStateId,
                approximateElapsedTimeMs = approximateElapsedTimeMs,
                isPlaying = isPlaying,
                isBuffering = isBuffering,
                timelinePositionData = timelinePositionData,
                errors = errors
            ),
            channelId
        ).await() as SyncMediaIncomingResponse.SetInitialState
        // The reply carries the seek state id and elapsed time the web client settled on.
        return response
    }

    /** Attaches a native audio player to the web client's sync media player playerId (read-along audio). */
    suspend fun attachAudioPlayer(
        playerId: Int,
        paused: Boolean,
        ready: Boolean,
        timelinePosition: SyncMediaTimelinePositionData,
        mediaItems: List<*>,
        syncIntervalMs: Int,
    ): SyncMediaIncomingResponse.AttachAudioPlayer =
        (requireInput() as MessageChannel).sendRequest(
            SyncMediaOutgoingRequest.AttachAudioPlayer(playerId, paused, ready, timelinePosition, mediaItems, syncIntervalMs),
            channelId
        ).await() as SyncMediaIncomingResponse.AttachAudioPlayer

    /**
     * Looks up the view registered under timelinePositionId and returns it only if it is a
     * SyncMediaPlayerImpl.
     */
    fun findPlayer(timelinePositionId: Int): SyncMediaPlayerImpl? {
        // Returns null when engine is null, when no view is registered under the id, or when the
        // view is of another type, because as? yields null instead of throwing.
        return engine?.sessionRegistry?.views?.get(timelinePositionId) as? SyncMediaPlayerImpl
    }


}
