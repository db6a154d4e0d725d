// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message

import app.bridge.json.NativeBridgeJson
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import locator.ContentLocator

/**
 * Writes one field value of a message. Numbers, text, booleans and lists are written as they are;
 * the bridge's own structures (locations, locators, timeline positions) through their serialize;
 * other data classes by their properties.
 */
internal fun JsonGenerator.writeMessageValue(value: Any?) {
    when (value) {
        null -> writeNull()
        is String -> writeString(value)
        is Int -> writeNumber(value)
        is Long -> writeNumber(value)
        is Double -> writeNumber(value)
        is Float -> writeNumber(value)
        is Boolean -> writeBoolean(value)
        is WebClientLocation -> { writeStartObject(); value.serialize(this); writeEndObject() }
        is ContentLocator -> { writeStartObject(); value.serialize(this); writeEndObject() }
        is SyncMediaTimelinePositionData -> { writeStartObject(); value.serialize(this); writeEndObject() }
        is NativeBridgeMessage -> { writeStartObject(); value.serialize(this); writeEndObject() }
        is MessageValue -> { writeStartObject(); value.serialize(this); writeEndObject() }
        is Collection<*> -> {
            writeStartArray()
            for (item in value) writeMessageValue(item)
            writeEndArray()
        }
        else -> NativeBridgeJson.objectMapper.writeValue(this, value)
    }
}

/** Writes one named field of a message. */
internal fun JsonGenerator.writeMessageField(name: String, value: Any?) {
    writeFieldName(name)
    writeMessageValue(value)
}

/** Reads a field value of an incoming message into the type the message holds. */
internal inline fun <reified T> JsonNode.readMessageValue(): T =
    NativeBridgeJson.objectMapper.convertValue(this, jacksonTypeRef<T>())
