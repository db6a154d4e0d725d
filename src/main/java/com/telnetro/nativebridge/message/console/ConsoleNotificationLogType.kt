/*
 * Lists the console log levels with their lowercase JSON strings and converts them both ways,
 * using a string-to-constant table built on the first lookup.
 */
package com.telnetro.nativebridge.message.console

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

enum class ConsoleNotificationLogType(

    val value: String

) {

    LOG(value = "log"),
    ERROR(value = "error"),
    WARN(value = "warn"),
    INFO(value = "info"),
    DEBUG(value = "debug"),
    ONERROR(value = "onerror");

    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {

        @Throws(IOException::class)
        fun parse(node: JsonNode): ConsoleNotificationLogType {
            // Lookup is case-sensitive against the lowercase values, so "warn" gives WARN while
            // "WARN" throws an IOException.
            return this.valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for ConsoleNotificationLogType: '$node'")
        }

        /**
         * by lazy fills the table once, on the first parse call, from every constant.
         */
        private val valueMapper by lazy {
            val valueMapper = HashMap<String, ConsoleNotificationLogType>()
            for (item in ConsoleNotificationLogType.values()) {
                valueMapper[item.value] = item
            }
            valueMapper
        }

    }

}
