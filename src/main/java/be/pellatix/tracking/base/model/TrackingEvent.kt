/*
 * Tags a string-keyed parameter map with one of four event kinds, so handlers can branch
 * exhaustively over page views, structured, unstructured and deep-link events.
 */
package be.pellatix.tracking.base.model

sealed class TrackingEvent {

    abstract val parameters: Map<String, Any>

    data class PageView(override val parameters: Map<String, Any>) : TrackingEvent()

    data class Structured(override val parameters: Map<String, Any>) : TrackingEvent()

    data class Unstructured(override val parameters: Map<String, Any>) : TrackingEvent()

    data class DeepLink(override val parameters: Map<String, Any>) : TrackingEvent()
}
