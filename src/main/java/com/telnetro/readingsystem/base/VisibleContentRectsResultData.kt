/*
 * Holds the answer to a visible-content-rects request: an optional bounding rect, a locator and
 * the list of per-rect VisibleContentRectData, converted to and from JSON with Jackson. serialize
 * writes the three fields into an object the caller opened and emits each rect as its own object
 * inside an array. parse reverses this and hands each element to VisibleContentRectData.parse. All
 * three keys are required on parse, though boundingClientRect may be an explicit null.
 */
package com.telnetro.readingsystem.base

import locator.ContentLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.JsonParseMessages
import scroll.Rect2

data class VisibleContentRectsResultData(val boundingClientRect: Rect2?, val locator: ContentLocator, val rects: List<VisibleContentRectData>) {

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        if (boundingClientRect != null) {
            generator.writeFieldName("boundingClientRect")
            generator.writeStartObject()
            boundingClientRect.serialize(generator)
            generator.writeEndObject()
        } else {
            // The field is written as an explicit null because parse throws when this key is
            // missing.
            generator.writeNullField("boundingClientRect")
        }
        run {
            generator.writeFieldName("locator")
            generator.writeStartObject()
            locator.serialize(generator)
            generator.writeEndObject()
        }
        run {
            generator.writeFieldName("rects")
            generator.writeStartArray()
            // VisibleContentRectData.serialize writes only fields, so the braces around each rect
            // are added here, and an empty list gives [].
            for (value in rects) {
                generator.writeStartObject()
                value.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VisibleContentRectsResultData {
            val boundingClientRect = run {
                val rawValue = node.get("boundingClientRect")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectsResultData: 'boundingClientRect'")
                }
                if (rawValue.isNull()) {
                    null
                } else {
                    val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing Rect. Actual: ", rawValue)) else Rect2.parse(rawValue)
                    value
                }
            }

            val locator = run {
                val rawValue = node.get("locator")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectsResultData: 'locator'")
                }
                val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: ", rawValue)) else ContentLocator.parse(rawValue)
                value
            }

            val rects = run {
                val rawValue = node.get("rects")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectsResultData: 'rects'")
                }
                // A scalar or null under rects gives an empty list, and an object's field values
                // are read as if they were array elements. Only a non-object element throws.
                val value = rawValue.asIterable().map { elem ->
                    if (elem !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing VisibleContentRectData. Actual: ", elem)) else VisibleContentRectData.parse(elem)
                }
                value
            }

            return VisibleContentRectsResultData(boundingClientRect, locator, rects)
        }

    }
}
