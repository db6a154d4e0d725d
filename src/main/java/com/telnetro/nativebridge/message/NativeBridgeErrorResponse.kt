/*
 * Carries an error reported across the native bridge: an error type and a message, plus an
 * optional namespace and stack trace. parse builds it from a JSON object node, serialize writes it
 * back in the same shape, and toTelnetroException turns it into the exception for the failed
 * request.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.readingsystem.exception.TelnetroException
import java.io.IOException

class NativeBridgeErrorResponse(
    public val errorType: String,
    public val message: String,
    public val namespace: String? = null,
    public val stack: String? = null,
)
    : NativeBridgeMessage(
        type = "INativeBridgeErrorResponse",
    ) {
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeBridgeErrorResponse {
            // errorType and message are required; a missing property throws IOException before any
            // object is built.
            val errorType = node["errorType"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeErrorResponse: 'errorType'")
            val message = node["message"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeErrorResponse: 'message'")
            // Optional fields stay null when the property is absent.
            val namespace = node["namespace"]?.asText()
            val stack = node["stack"]?.asText()
            return NativeBridgeErrorResponse(errorType, message, namespace, stack)
        }
    }

    /** The web client's error as the exception handed to the caller whose request failed. */
    fun toTelnetroException(): TelnetroException = TelnetroException(message, errorType, namespace)

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The type field comes first, ahead of this message's own fields.
        super.serialize(generator)

        generator.writeFieldName("errorType")
        generator.writeString(errorType)
        generator.writeFieldName("message")
        generator.writeString(message)
        
        namespace?.let {
            generator.writeFieldName("namespace")
            generator.writeString(it)
        }
        
        stack?.let {
            generator.writeFieldName("stack")
            generator.writeString(it)
        }
    }
}
