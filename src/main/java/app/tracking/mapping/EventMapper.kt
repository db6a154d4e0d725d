/*
 * Picks a TrackingEvent subtype from the map's "method" value and wraps the whole map in it.
 */
package app.tracking.mapping

import be.pellatix.tracking.base.model.TrackingEvent

internal object EventMapper : Converter<Map<String, String>, TrackingEvent> {

    override fun convert(param: Map<String, String>): TrackingEvent {
        return when (param["method"]) {
            "structured_event", "event" -> {
                TrackingEvent.Structured(param)
            }
            "screen_view", "page_view" -> {
                TrackingEvent.PageView(param)
            }
            "unstructured_event" -> {
                TrackingEvent.Unstructured(param)
            }
            "deep_link" -> {
                TrackingEvent.DeepLink(param)
            }
            else -> {
                TrackingEvent.Structured(param)
            }
        }
    }
}
