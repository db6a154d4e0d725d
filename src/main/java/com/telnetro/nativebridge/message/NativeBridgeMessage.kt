/*
 * Base of the bridge messages, identified by its type string. serialize writes only field names
 * and values, so the caller must open a JSON object before calling it and close it afterwards;
 * subclasses call super first, then add their own fields.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

open class NativeBridgeMessage(
    public val type: String,
) {
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeBridgeMessage {
            val type = node["type"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeMessage: 'type'")
            return NativeBridgeMessage(type)
        }
    }

    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        generator.writeString(type)
    }
}
