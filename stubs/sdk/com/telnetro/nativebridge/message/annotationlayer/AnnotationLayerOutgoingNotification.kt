// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.annotationlayer

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the ANNOTATION_LAYER channel from the native side to the web client. Each variant's type string
 * ("IAnnotationLayer<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class AnnotationLayerOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class CreateViewAnnotations(val layerId: Int, val viewAnnotations: List<ViewAnnotationDef>) : AnnotationLayerOutgoingNotification("IAnnotationLayerCreateViewAnnotationsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("viewAnnotations", this.viewAnnotations)
        }
    }

    class DestroyAllViewAnnotations(val layerId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerDestroyAllViewAnnotationsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
        }
    }

    class DestroyViewAnnotation(val layerId: Int, val viewAnnotationId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerDestroyViewAnnotationNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("viewAnnotationId", this.viewAnnotationId)
        }
    }

    class RefreshAnnotations(val layerId: Int) : AnnotationLayerOutgoingNotification("IAnnotationLayerRefreshAnnotationsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
        }
    }

    class SetDefaultViewAnnotationOptions(val layerId: Int, val options: Any?) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetDefaultViewAnnotationOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetLayerOptions(val layerId: Int, val options: Any?) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetLayerOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetViewAnnotationOptions(val layerId: Int, val viewAnnotationId: Int, val options: Any?) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetViewAnnotationOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("viewAnnotationId", this.viewAnnotationId)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetVisible(val layerId: Int, val visible: Boolean) : AnnotationLayerOutgoingNotification("IAnnotationLayerSetVisibleNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
            generator.writeMessageField("visible", this.visible)
        }
    }
}
