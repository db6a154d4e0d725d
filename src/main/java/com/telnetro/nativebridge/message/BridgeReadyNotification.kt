/*
 * The bridge-ready message carries no fields beyond its type, so parse ignores the node it is
 * given and serialize writes only the inherited type field.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class BridgeReadyNotification()
    : NativeBridgeMessage(
        type = "IChannelReadyNotification",
    ) {
    companion object {
        fun parse(node: ObjectNode): BridgeReadyNotification {
            return BridgeReadyNotification()
        }
    }

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }
}
