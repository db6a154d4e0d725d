// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the VIEW channel from the native side to the web client. Each variant's type string
 * ("IView<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ViewOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class AddCustomCss(val customCss: String) : ViewOutgoingNotification("IViewAddCustomCssNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("customCss", this.customCss)
        }
    }

    class AddRenderer(val options: RendererConfiguration, val position: String?) : ViewOutgoingNotification("IViewAddRendererNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("options", this.options)
            generator.writeMessageField("position", this.position)
        }
    }

    class ClearContentSelection() : ViewOutgoingNotification("IViewClearContentSelectionNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class CreateAnnotationLayer(val layerId: Int) : ViewOutgoingNotification("IViewCreateAnnotationLayerNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
        }
    }

    class DestroyAnnotationLayer(val layerId: Int) : ViewOutgoingNotification("IViewDestroyAnnotationLayerNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("layerId", this.layerId)
        }
    }

    class Refresh(val force: Boolean) : ViewOutgoingNotification("IViewRefreshNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("force", this.force)
        }
    }

    class RemoveRenderer(val rendererId: Int) : ViewOutgoingNotification("IViewRemoveRendererNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("rendererId", this.rendererId)
        }
    }

    class SetActiveRenderer(val rendererId: Int?) : ViewOutgoingNotification("IViewSetActiveRendererNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("rendererId", this.rendererId)
        }
    }

    class SetAllowedGestureTypes(val allowedGestureTypes: Any?) : ViewOutgoingNotification("IViewSetAllowedGestureTypesNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("allowedGestureTypes", this.allowedGestureTypes)
        }
    }

    class SetContentDocumentEventHandlersEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetContentDocumentEventHandlersEnabledNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("enabled", this.enabled)
        }
    }

    class SetContentOnActiveRendererMissing(val html: String?) : ViewOutgoingNotification("IViewSetContentOnActiveRendererMissingNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("html", this.html)
        }
    }

    class SetContentOnEmptyPage(val html: String?) : ViewOutgoingNotification("IViewSetContentOnEmptyPageNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("html", this.html)
        }
    }

    class SetContentOnLicenseGracePeriodExpired(val html: String?) : ViewOutgoingNotification("IViewSetContentOnLicenseGracePeriodExpiredNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("html", this.html)
        }
    }

    class SetContentOnLoadError(val error: Any?, val html: String?) : ViewOutgoingNotification("IViewSetContentOnLoadErrorNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("error", this.error)
            generator.writeMessageField("html", this.html)
        }
    }

    class SetContentOnLoading(val html: String?) : ViewOutgoingNotification("IViewSetContentOnLoadingNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("html", this.html)
        }
    }

    class SetContentSelectionEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetContentSelectionEnabledNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("enabled", this.enabled)
        }
    }

    class SetMargins(val left: Double, val right: Double, val top: Double, val bottom: Double) : ViewOutgoingNotification("IViewSetMarginsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("left", this.left)
            generator.writeMessageField("right", this.right)
            generator.writeMessageField("top", this.top)
            generator.writeMessageField("bottom", this.bottom)
        }
    }

    class SetReaderDocuments(val indexes: List<ReaderPublicationDocumentIndexes>) : ViewOutgoingNotification("IViewSetReaderDocumentsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("indexes", this.indexes)
        }
    }

    class SetRefreshOnResizeEnabled(val enabled: Boolean) : ViewOutgoingNotification("IViewSetRefreshOnResizeEnabledNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("enabled", this.enabled)
        }
    }

    class SetRendererOptions(val options: RendererConfiguration) : ViewOutgoingNotification("IViewSetRendererOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetResponsive() : ViewOutgoingNotification("IViewSetResponsiveNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class SetSyncMediaPlayer(val playerId: Int?, val initialSyncMethod: Any?) : ViewOutgoingNotification("IViewSetSyncMediaPlayerNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("initialSyncMethod", this.initialSyncMethod)
        }
    }

    class SetViewOptions(val options: Any?) : ViewOutgoingNotification("IViewSetViewOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("options", this.options)
        }
    }
}
