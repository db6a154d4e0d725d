package be.pellatix.tracking

import com.google.android.gms.tagmanager.CustomTagProvider

import androidx.annotation.Keep

import app.tracking.mapping.Converter
import app.tracking.mapping.EventMapper
import app.tracking.mapping.ParamSanitizer

import be.pellatix.tracking.base.model.TrackingEvent
import be.pellatix.tracking.config.InitConfigHandler

import tracking.TrackingFacade

import java.util.LinkedList
import java.util.Queue

/**
 * [CustomTagProvider] that creates a tracking event from the specified parameters and sends it with the tracking SDK.
 * Events are queued while the SDK is unavailable (no handler, or its init config not yet fetched) or tracking
 * is not allowed.
 */
@Keep
open class TrackingEventsTransmitter @JvmOverloads constructor(
    private val trackingEventBuilder: Converter<Map<String, String>, TrackingEvent> = EventMapper,
    private val eventsParameterBuilder: Converter<Map<String, Any?>, Map<String, String>> = ParamSanitizer,
    private var trackingEventsQueue: Queue<Map<String, Any?>> = LinkedList(),
    private val fetchTrackingSDK: () -> TrackingFacade? = { InitConfigHandler.INSTANCE?.readyTrackingSDK },
) : CustomTagProvider {

    // Conversion runs at send time, so queued events store raw parameters and are converted only
    // when tracked.
    private fun createTrackingEvent(parameters: Map<String, Any?>): TrackingEvent = trackingEventBuilder.convert(
        eventsParameterBuilder.convert(parameters)
    )

    private fun sendQueuedEvents() {
        // The loop ends once the queue is empty or no SDK is obtained; an entry is removed only after an SDK is
        // obtained, so no event is lost.
        while (trackingEventsQueue.peek() != null) {
            val trackingSdk = fetchTrackingSDK()
            if (trackingSdk != null) {
                val data = trackingEventsQueue.remove()
                trackingSdk.track(createTrackingEvent(data))
            } else {
                break
            }
        }
    }

    override fun execute(parameters: Map<String, Any?>) {
        // The event is queued when there is no SDK or tracking is not allowed.
        fetchTrackingSDK()?.takeIf {
            it.consentReader.isTrackingAllowed
        }?.let { trackingSDK ->
            if (trackingEventsQueue.isNotEmpty()) {
                // Earlier queued events go out before the current one to keep their order.
                sendQueuedEvents()
            }
            trackingSDK.track(createTrackingEvent(parameters))
        } ?: trackingEventsQueue.add(parameters)
    }
}
