// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * One message on the bridge between the native side and the web client: what kind it is, the id
 * that pairs a request with its response, the channel it belongs to (responses carry none) and the
 * message itself.
 */
class NativeBridgeEnvelope(
    val type: NativeEnvelopeType,
    val id: Int,
    val data: NativeBridgeMessage,
    val channelId: NativeBridgeChannelId?,
) {

    /** Writes fields only; the caller opens and closes the enclosing object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        this.type.serialize(generator)
        generator.writeFieldName("id")
        generator.writeNumber(this.id)
        if (this.channelId != null) {
            generator.writeFieldName("channelId")
            this.channelId.serialize(generator)
        }
        generator.writeFieldName("data")
        generator.writeStartObject()
        this.data.serialize(generator)
        generator.writeEndObject()
    }

    companion object {

        /**
         * Reads an envelope from the web client. The message is read by its "type": an error
         * response as NativeBridgeErrorResponse, the rest through IncomingMessages. A message type
         * this side does not know gives null (the envelope is dropped).
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeBridgeEnvelope? {
            val typeNode = node["type"] ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeEnvelope: 'type'")
            val type = NativeEnvelopeType.parse(typeNode)
            val id = node["id"]?.asInt() ?: 0
            val channelIdNode = node["channelId"]
            val channelId = if (channelIdNode == null || channelIdNode.isNull) null else NativeBridgeChannelId.parse(channelIdNode)
            val dataNode = node["data"] as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing NativeBridgeEnvelope: 'data'")
            val data = when (type) {
                NativeEnvelopeType.BRIDGE_READY -> BridgeReadyNotification.parse(dataNode)
                NativeEnvelopeType.RESPONSE_ERROR -> NativeBridgeErrorResponse.parse(dataNode)
                else -> IncomingMessages.parse(dataNode) ?: return null
            }
            return NativeBridgeEnvelope(type = type, id = id, data = data, channelId = channelId)
        }
    }
}
