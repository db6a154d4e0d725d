/*
 * Holds the objectType and type shared by engine event data and converts them to and from JSON
 * with Jackson; subclasses can override serialize to add fields.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/** Base type for the additional data of engine events */
open class EngineEventData(
    val objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    val type: EngineEventDataType,
) {
    /**
     * Writes field pairs only, so the caller opens and closes the JSON object.
     */
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("objectType")
        this.objectType.serialize(generator)

        generator.writeFieldName("type")
        this.type.serialize(generator)
    }

    companion object {
        fun parse(node: ObjectNode): EngineEventData {
            val objectType__node = node.get("objectType")
            // A missing objectType falls back to ENGINE_EVENT, matching the constructor default.
            val objectType = if (objectType__node != null) {
                EngineEventDataObjectType.parse(objectType__node)
            } else {
                EngineEventDataObjectType.ENGINE_EVENT
            }

            val type__node = node.get("type")
            // type has no default, so a missing field fails the parse with an IOException.
            if (type__node == null) {
                throw IOException("JsonParser: Property missing when parsing EngineEventData: 'type'")
            }
            val type = EngineEventDataType.parse(type__node)

            return EngineEventData(objectType = objectType, type = type)
        }
    }
}
