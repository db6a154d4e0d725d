/*
 * Carries a console log entry across the native bridge as a JSON message of type
 * IConsoleNotification, with a log level, message text and optional stack and url strings.
 * serialize appends these fields after those written by the base message. parse rebuilds the entry
 * from an object node and requires logType and message.
 */
package com.telnetro.nativebridge.message.console

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

class ConsoleNotification(

    val logType: ConsoleNotificationLogType,
    val message: String,
    val stack: String? = null,
    val url: String? = null

) : NativeBridgeMessage(

    type = "IConsoleNotification"

) {

    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("logType")
        this.logType.serialize(generator)
        generator.writeFieldName("message")
        generator.writeString(this.message)
        // A null stack or url is left out entirely instead of being written as JSON null, and
        // parse turns an absent field back into null.
        if (this.stack != null) {
            generator.writeFieldName("stack")
            generator.writeString(this.stack)
        }
        if (this.url != null) {
            generator.writeFieldName("url")
            generator.writeString(this.url)
        }
    }

    companion object {

        @Throws(IOException::class)
        fun parse(node: ObjectNode): ConsoleNotification {
            val logTypeNode = node["logType"]
                ?: throw IOException("JsonParser: Property missing when parsing ConsoleNotification: 'logType'")
            val logType = ConsoleNotificationLogType.parse(logTypeNode)
            val messageNode = node["message"]
                ?: throw IOException("JsonParser: Property missing when parsing ConsoleNotification: 'message'")
            // asText returns the text form of a number or boolean, so a message of 42 becomes the
            // string "42".
            val message = messageNode.asText()
            val stackNode = node["stack"]
            val stack = stackNode?.asText()
            val urlNode = node["url"]
            val url = urlNode?.asText()
            return ConsoleNotification(
                logType = logType,
                message = message,
                stack = stack,
                url = url
            )
        }

    }

}
