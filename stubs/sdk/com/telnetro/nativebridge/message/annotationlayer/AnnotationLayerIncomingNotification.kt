// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.annotationlayer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.MouseEngineEventData
import java.io.IOException

/**
 * The notification messages of the ANNOTATION_LAYER channel from the web client to the native side. Each variant's type string
 * ("IAnnotationLayer<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class AnnotationLayerIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class ViewAnnotationClickEvent(val layerId: Int, val viewAnnotationId: Int, val clickEvent: MouseEngineEventData) : AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationClickEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ViewAnnotationClickEvent {
                val layerIdNode = node["layerId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationClickEvent: 'layerId'")
                val layerId: Int = layerIdNode.asInt()
                val viewAnnotationIdNode = node["viewAnnotationId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationClickEvent: 'viewAnnotationId'")
                val viewAnnotationId: Int = viewAnnotationIdNode.asInt()
                val clickEventNode = node["clickEvent"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationClickEvent: 'clickEvent'")
                val clickEvent: MouseEngineEventData = clickEventNode.readMessageValue<MouseEngineEventData>()
                return ViewAnnotationClickEvent(layerId = layerId, viewAnnotationId = viewAnnotationId, clickEvent = clickEvent)
            }
        }
    }

    class ViewAnnotationContextMenuEvent(val layerId: Int, val viewAnnotationId: Int, val contextMenuEvent: MouseEngineEventData) : AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationContextMenuEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ViewAnnotationContextMenuEvent {
                val layerIdNode = node["layerId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationContextMenuEvent: 'layerId'")
                val layerId: Int = layerIdNode.asInt()
                val viewAnnotationIdNode = node["viewAnnotationId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationContextMenuEvent: 'viewAnnotationId'")
                val viewAnnotationId: Int = viewAnnotationIdNode.asInt()
                val contextMenuEventNode = node["contextMenuEvent"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationContextMenuEvent: 'contextMenuEvent'")
                val contextMenuEvent: MouseEngineEventData = contextMenuEventNode.readMessageValue<MouseEngineEventData>()
                return ViewAnnotationContextMenuEvent(layerId = layerId, viewAnnotationId = viewAnnotationId, contextMenuEvent = contextMenuEvent)
            }
        }
    }

    class ViewAnnotationInView(val layerId: Int, val viewAnnotationId: Int, val inView: Boolean) : AnnotationLayerIncomingNotification("IAnnotationLayerViewAnnotationInViewNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ViewAnnotationInView {
                val layerIdNode = node["layerId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationInView: 'layerId'")
                val layerId: Int = layerIdNode.asInt()
                val viewAnnotationIdNode = node["viewAnnotationId"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationInView: 'viewAnnotationId'")
                val viewAnnotationId: Int = viewAnnotationIdNode.asInt()
                val inViewNode = node["inView"] ?: throw IOException("JsonParser: Property missing when parsing ViewAnnotationInView: 'inView'")
                val inView: Boolean = inViewNode.asBoolean()
                return ViewAnnotationInView(layerId = layerId, viewAnnotationId = viewAnnotationId, inView = inView)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> AnnotationLayerIncomingNotification> = mapOf(
            "IAnnotationLayerViewAnnotationClickEventNotification" to ViewAnnotationClickEvent::parse,
            "IAnnotationLayerViewAnnotationContextMenuEventNotification" to ViewAnnotationContextMenuEvent::parse,
            "IAnnotationLayerViewAnnotationInViewNotification" to ViewAnnotationInView::parse,
        )
    }
}
