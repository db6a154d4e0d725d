// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The request messages of the VIEW channel from the native side to the web client. Each variant's type string
 * ("IView<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ViewOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class ApplyTransform(val data: Any?, val options: Any?) : ViewOutgoingRequest("IViewApplyTransformRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("data", this.data)
            generator.writeMessageField("options", this.options)
        }
    }

    class FetchLocatorFromPageIndex(val pageIndex: Int) : ViewOutgoingRequest("IViewFetchLocatorFromPageIndexRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("pageIndex", this.pageIndex)
        }
    }

    class FetchLocatorFromPosition(val position: Any) : ViewOutgoingRequest("IViewFetchLocatorFromPositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("position", this.position)
        }
    }

    class FetchPositionFromLocator(val location: WebClientLocation) : ViewOutgoingRequest("IViewFetchPositionFromLocatorRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("location", this.location)
        }
    }

    class FetchRectsForVisibleContent(val visiblePageId: Int, val locator: Any?, val options: Any) : ViewOutgoingRequest("IViewFetchRectsForVisibleContentRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("visiblePageId", this.visiblePageId)
            generator.writeMessageField("locator", this.locator)
            generator.writeMessageField("options", this.options)
        }
    }

    class FocusOnReadingPosition(val options: Any?) : ViewOutgoingRequest("IViewFocusOnReadingPositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("options", this.options)
        }
    }

    class GoTo(val readerPublicationLocator: WebClientLocation, val gotoOptions: Any) : ViewOutgoingRequest("IViewGoToRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("readerPublicationLocator", this.readerPublicationLocator)
            generator.writeMessageField("gotoOptions", this.gotoOptions)
        }
    }

    class GoToStart() : ViewOutgoingRequest("IViewGoToStartRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class Next() : ViewOutgoingRequest("IViewNextRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class Previous() : ViewOutgoingRequest("IViewPreviousRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class RemoveActiveTransform(val options: Any?) : ViewOutgoingRequest("IViewRemoveActiveTransformRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("options", this.options)
        }
    }

    class ScrollBy(val length: Any) : ViewOutgoingRequest("IViewScrollByRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("length", this.length)
        }
    }

    class SetContentSelection(val visiblePageId: Int, val locator: Any) : ViewOutgoingRequest("IViewSetContentSelectionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("visiblePageId", this.visiblePageId)
            generator.writeMessageField("locator", this.locator)
        }
    }

    class ZoomToClientPosition(val x: Double, val y: Double, val zoom: Double, val options: Any?) : ViewOutgoingRequest("IViewZoomToClientPositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("x", this.x)
            generator.writeMessageField("y", this.y)
            generator.writeMessageField("zoom", this.zoom)
            generator.writeMessageField("options", this.options)
        }
    }

    class ZoomToClientRect(val rect: Any, val options: Any?) : ViewOutgoingRequest("IViewZoomToClientRectRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("rect", this.rect)
            generator.writeMessageField("options", this.options)
        }
    }

    class ZoomToPublicationViewportPosition(val x: Any, val y: Any, val zoom: Double, val options: Any?) : ViewOutgoingRequest("IViewZoomToPublicationViewportPositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("x", this.x)
            generator.writeMessageField("y", this.y)
            generator.writeMessageField("zoom", this.zoom)
            generator.writeMessageField("options", this.options)
        }
    }

    class ZoomToPublicationViewportRect(val rect: Any, val unit: Any, val options: Any?) : ViewOutgoingRequest("IViewZoomToPublicationViewportRectRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("rect", this.rect)
            generator.writeMessageField("unit", this.unit)
            generator.writeMessageField("options", this.options)
        }
    }
}
