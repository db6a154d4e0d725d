/*
 * Converts an utterance record (a character offset, an id, optional XML-element node data and a
 * localizable text) to and from JSON with Jackson. serialize writes the four fields into an object
 * the caller has already opened. parse reads them back from an ObjectNode and throws IOException
 * when a key is absent or when a nested value is not an object. Nested values are handled by their
 * own serialize, writeTo and parse methods, and this code wraps each of them in braces.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import scroll.JsonParseMessages
import scroll.LocalizableString
import scroll.LocalizableStringParser

data class TtsUtteranceData(val charOffset: Int, val id: Int, val nodeData: EngineEventTargetXmlElementNodeData?, val text: LocalizableString) {

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("charOffset")
            generator.writeNumber(charOffset)
        }
        run {
            generator.writeFieldName("id")
            generator.writeNumber(id)
        }
        // A null nodeData is still written, as an explicit JSON null, because parse rejects a
        // record that lacks the nodeData key.
        if (nodeData != null) {
            generator.writeFieldName("nodeData")
            generator.writeStartObject()
            nodeData.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("nodeData")
        }
        run {
            generator.writeFieldName("text")
            generator.writeStartObject()
            // The start and end object calls around writeTo supply the braces, and parse expects
            // text to arrive as an object node.
            text.writeTo(generator)
            generator.writeEndObject()
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): TtsUtteranceData {
            val charOffset = run {
                val rawValue = node.get("charOffset")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'charOffset'")
                }
                // Jackson's asInt does not reject non-numeric values: it gives 0 for an object or
                // for text that is not an integer, so only a missing key is an error here.
                val value = rawValue.asInt()
                value
            }

            val id = run {
                val rawValue = node.get("id")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'id'")
                }
                val value = rawValue.asInt()
                value
            }

            val nodeData = run {
                val rawValue = node.get("nodeData")
                // Unlike VisibleContentRectData, the key must be present even when the value is
                // empty: a missing key throws, while an explicit null gives a null nodeData.
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'nodeData'")
                }
                if (rawValue.isNull()) {
                    null
                } else {
                    // Only the XML-element subtype is parsed here, and no nodeType discriminator
                    // is consulted.
                    val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing EngineEventTargetXmlElementNodeData. Actual: ", rawValue)) else EngineEventTargetXmlElementNodeData.parse(rawValue)
                    value
                }
            }

            val text = run {
                val rawValue = node.get("text")
                if (rawValue == null) {
                    throw IOException("JsonParser: Property missing when parsing TtsUtteranceData: 'text'")
                }
                val value = if (rawValue !is ObjectNode) throw IOException(JsonParseMessages.unexpectedNodeMessage("JsonParser: Expected an object when parsing LocalizableString. Actual: ", rawValue)) else LocalizableStringParser.parse(rawValue)
                value
            }

            return TtsUtteranceData(charOffset, id, nodeData, text)
        }

    }
}
