/*
 * Describes one visible rectangle of content: its client rect, a content locator, optional
 * event-target node data and a VisibleContentRectType, converted to and from JSON with Jackson.
 * serialize writes the fields into an object the caller opened and leaves nodeData out entirely
 * when it is null. parse reads the fields back and treats a missing nodeData key as null. nodeData
 * is polymorphic, and parse chooses the concrete EngineEventTargetNodeData subtype from the
 * nodeType text.
 */
package com.telnetro.readingsystem.base

import app.encryption.HashUtils
import locator.ContentLocator
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.JsonParseMessages
import scroll.Rect2

data class VisibleContentRectData(val clientRect: Rect2, val locator: ContentLocator, val nodeData: EngineEventTargetNodeData? = null, val type: VisibleContentRectType) {

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("clientRect")
            generator.writeStartObject()
            clientRect.serialize(generator)
            generator.writeEndObject()
        }
        run {
            generator.writeFieldName("locator")
            generator.writeStartObject()
            locator.serialize(generator)
            generator.writeEndObject()
        }
        // Unlike TtsUtteranceData, a null nodeData writes no key at all, and parse accepts that
        // because it maps a missing key to null.
        if (nodeData != null) {
            generator.writeFieldName("nodeData")
            generator.writeStartObject()
            nodeData.serialize(generator)
            generator.writeEndObject()
        }
        run {
            generator.writeFieldName("type")
            // No object braces are written here, because type writes its own value. On the way
            // back, parse hands the raw node, of whatever kind, to VisibleContentRectType.parse.
            type.serialize(generator)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VisibleContentRectData {
            val clientRect = run {
                val rawValue = node.get("clientRect")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'clientRect'")
                }
                val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing Rect. Actual: ", rawValue)) else Rect2.parse(rawValue)
                value
            }

            val locator = run {
                val rawValue = node.get("locator")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'locator'")
                }
                val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: ", rawValue)) else ContentLocator.parse(rawValue)
                value
            }

            val nodeData = run {
                val rawValue = node.get("nodeData")
                // A missing key is the only way to get null here. An explicit JSON null arrives as
                // a NullNode, which is not an ObjectNode, so it fails the object check below.
                if (rawValue == null) {
                    null
                } else {
                    val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing EngineEventTargetNodeData. Actual: ", rawValue)) else run {
                        // The "nodeType" discriminator selects the concrete subtype
                        val nodeType = rawValue.get("nodeType")?.asText() ?: "0"
                        // A missing nodeType defaults to "0", the base type. The value is compared
                        // as text, so a numeric 1 and a string "1" both select the XML-element
                        // subtype through asText, while "01" falls through to the error.
                        when (nodeType) {
                            "0" -> EngineEventTargetNodeData.parse(rawValue)
                            "1" -> EngineEventTargetXmlElementNodeData.parse(rawValue)
                            "101" -> SyncMediaEngineEventTargetXmlElementNodeData.parse(rawValue)
                            else -> throw IOException(HashUtils.quotedMessage("JsonParser: Unknown subtype value when parsing EngineEventTargetNodeData: '", nodeType, '\''))
                        }
                    }
                    value
                }
            }

            val type = run {
                val rawValue = node.get("type")
                if (rawValue == null) {
                    // type has no default, so a record without it cannot be parsed even though
                    // nodeData may be absent.
                    throw IOException("JsonParser: Property missing when parsing VisibleContentRectData: 'type'")
                }
                val value = VisibleContentRectType.parse(rawValue)
                value
            }

            return VisibleContentRectData(clientRect, locator, nodeData, type)
        }

    }
}
