/*
 * Feeds raw JSON strings to JsBridge.handleMessage, as the page's JS interface would, and checks
 * the NativeBridgeEnvelope objects the bridge passes to the callback given at construction. The
 * outer type, id and channelId fill the envelope, while the inner data's type string picks the
 * typed payload class. A message whose data type is not recognised yields no envelope.
 */
package app.webbridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelinePositionResult
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The web client's messages reach the native side through the page's JS interface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BridgeMessageTest {

    /**
     * Envelopes arrive here in order; single() later also asserts that exactly one was produced.
     */
    private val received = mutableListOf<NativeBridgeEnvelope>()
    private val jsBridge = JsBridge { received.add(it) }

    @Test
    fun responseEntriesKeepTheirPositionsAndErrors() {
        // Of the two response items, the one with result becomes Success and the one with error
        // fields becomes Error, and they keep their order.
        jsBridge.handleMessage(
            """{"type":"RESPONSE_SUCCESS","id":7,"data":{"type":"IContentPositionTimelineFetchTimelinePositionsResponse",
               "items":[{"result":42},{"errorMessage":"outside the timeline","errorType":"RANGE"}]}}"""
        )

        val envelope = received.single()
        assertEquals(NativeEnvelopeType.RESPONSE_SUCCESS, envelope.type)
        assertEquals(7, envelope.id)
        val items = (envelope.data as ContentPositionTimelineIncomingResponse.FetchTimelinePositions).items
        assertEquals(42, (items[0] as ContentPositionTimelinePositionResult.Success).result)
        assertEquals("RANGE", (items[1] as ContentPositionTimelinePositionResult.Error).errorType)
    }

    @Test
    fun notificationIsReadAndAnUnknownMessageIsDropped() {
        jsBridge.handleMessage(
            """{"type":"NOTIFICATION","id":3,"channelId":"SYNC_MEDIA_TIMELINE",
               "data":{"type":"ISyncMediaPlayEventNotification","playerId":2,"pausedStateCounter":5}}"""
        )
        // Unknown data type: handleMessage delivers nothing and does not throw, so received keeps
        // only the first envelope.
        jsBridge.handleMessage("""{"type":"NOTIFICATION","id":4,"channelId":"VIEW","data":{"type":"INoSuchNotification"}}""")

        val envelope = received.single()
        // The channelId string becomes the matching enum constant.
        assertEquals(NativeBridgeChannelId.SYNC_MEDIA_TIMELINE, envelope.channelId)
        val play = envelope.data
        assertTrue(play is SyncMediaIncomingNotification.PlayEvent)
        assertEquals(5, (play as SyncMediaIncomingNotification.PlayEvent).pausedStateCounter)
    }
}
