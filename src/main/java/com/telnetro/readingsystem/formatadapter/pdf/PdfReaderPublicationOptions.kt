package com.telnetro.readingsystem.formatadapter.pdf

import com.telnetro.readingsystem.base.ReaderPublicationClipboardOptions
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Configuration options for a PDF ReaderPublication.
 */
public data class PdfReaderPublicationOptions(
    /**
     * Threshold, in relation to the render scale factor of a page, for when to render a higher
     * resolution canvas bitmap. The default value is 1.1.
     */
    public val highResScaleThreshold: Double = 1.1,
    /**
     * If true, include the content location of the point under the pointer in pointer move events
     */
    public val includeContentLocationInPointerMoveEvents: Boolean = false,
    /**
     * Max number of canvas pixels to create used when rendering the PDF
     */
    public val maxCanvasPixels: Int = 2048 * 2048 * 2,
    /**
     * Adjustable options for the text layer
     */
    public val textLayerOptions: PdfTextLayerOptions = PdfTextLayerOptions(),
    public val additionalLocatorUrls: List<String> = listOf(),
    public val clipboardOptions: ReaderPublicationClipboardOptions = ReaderPublicationClipboardOptions(),
    /**
     * The url of the locator strategy whose output is used as the default locator.
     */
    public val defaultLocatorUrl: String? = null,
    /**
     * If true, prevent the default context menu from being displayed.
     */
    public val preventDefaultContextMenu: Boolean = false,
    /**
     * If true, prevent drag and drop actions on the publication content.
     */
    public val preventDragAndDropActions: Boolean = true,
) {
    /**
     * Writes bare fields, so the caller must open and close the enclosing object. Nested options
     * are wrapped in start and end markers here because their serialize also writes bare fields.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("highResScaleThreshold")
        generator.writeNumber(highResScaleThreshold)
        generator.writeFieldName("includeContentLocationInPointerMoveEvents")
        generator.writeBoolean(includeContentLocationInPointerMoveEvents)
        generator.writeFieldName("maxCanvasPixels")
        generator.writeNumber(maxCanvasPixels)
        generator.writeFieldName("textLayerOptions")
        generator.writeStartObject()
        textLayerOptions.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("additionalLocatorUrls")
        generator.writeStartArray()
        additionalLocatorUrls.forEach { generator.writeString(it) }
        generator.writeEndArray()
        generator.writeFieldName("clipboardOptions")
        generator.writeStartObject()
        clipboardOptions.serialize(generator)
        generator.writeEndObject()
        // A null defaultLocatorUrl is left out entirely, and parse reads the missing key back as
        // null.
        if (defaultLocatorUrl != null) {
            generator.writeFieldName("defaultLocatorUrl")
            generator.writeString(defaultLocatorUrl)
        }
        generator.writeFieldName("preventDefaultContextMenu")
        generator.writeBoolean(preventDefaultContextMenu)
        generator.writeFieldName("preventDragAndDropActions")
        generator.writeBoolean(preventDragAndDropActions)
    }

    public companion object {
        public fun parse(
            node: ObjectNode,
        ): PdfReaderPublicationOptions {
            // Each missing key falls back to the same default as the constructor, so the two sets
            // of defaults must be kept in step. For example, maxCanvasPixels defaults to 2048 *
            // 2048 * 2 = 8,388,608. A key that is present with a JSON null is not treated as
            // missing: it goes through Jackson's as* conversion instead, giving 0, 0.0 or false.
            return PdfReaderPublicationOptions(
                highResScaleThreshold = node.get("highResScaleThreshold")?.asDouble() ?: 1.1,
                includeContentLocationInPointerMoveEvents =
                    node.get("includeContentLocationInPointerMoveEvents")?.asBoolean() ?: false,
                maxCanvasPixels = node.get("maxCanvasPixels")?.asInt() ?: (2048 * 2048 * 2),
                textLayerOptions =
                    node.get("textLayerOptions")?.let {
                        // A nested value that is present but not an object fails the whole parse
                        // with IOException instead of falling back to the default.
                        if (it !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing PdfTextLayerOptions. " +
                                    "Actual: ${it}",
                            )
                        }
                        PdfTextLayerOptions.parse(
                            node = it,
                        )
                    } ?: PdfTextLayerOptions(),
                additionalLocatorUrls = node.get("additionalLocatorUrls")?.map { it.asText() } ?: listOf(),
                clipboardOptions =
                    node.get("clipboardOptions")?.let {
                        if (it !is ObjectNode) {
                            throw IOException(
                                "JsonParser: Expected an object when parsing ReaderPublicationClipboardOptions. " +
                                    "Actual: ${it}",
                            )
                        }
                        ReaderPublicationClipboardOptions.parse(
                            node = it,
                        )
                    } ?: ReaderPublicationClipboardOptions(),
                defaultLocatorUrl = node.get("defaultLocatorUrl")?.asText(),
                preventDefaultContextMenu = node.get("preventDefaultContextMenu")?.asBoolean() ?: false,
                preventDragAndDropActions = node.get("preventDragAndDropActions")?.asBoolean() ?: true,
            )
        }
    }
}
