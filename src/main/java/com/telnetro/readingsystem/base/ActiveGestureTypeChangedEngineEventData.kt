/*
 * Carries the old and new active gesture types of a change event, and either may be null. parse
 * builds it from a Jackson ObjectNode, and serialize writes it to a JsonGenerator after the base
 * class's fields.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class ActiveGestureTypeChangedEngineEventData(
        objectType: EngineEventDataObjectType = EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT,
        type: EngineEventDataType,
        val newGestureType: ReaderViewGestureType?,
        val oldGestureType: ReaderViewGestureType?
): ReaderViewEngineEventData(objectType = objectType, type = type) {

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ActiveGestureTypeChangedEngineEventData {
            // objectType may be absent and then defaults to the gesture-change type, but type must
            // be present.
            val objectType = if (node["objectType"] == null) EngineEventDataObjectType.ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT else EngineEventDataObjectType.parse(node["objectType"])

            val type = if (node["type"] == null) throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'type'") else EngineEventDataType.parse(node["type"])

            // The key must exist but may hold JSON null: {"newGestureType": null} yields null,
            // while a missing key throws IOException.
            val newGestureType = if (node["newGestureType"] == null) throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'newGestureType'") else if (node["newGestureType"].isNull) null else ReaderViewGestureType.parse(node["newGestureType"])

            val oldGestureType = if (node["oldGestureType"] == null) throw IOException("JsonParser: Property missing when parsing ActiveGestureTypeChangedEngineEventData: 'oldGestureType'") else if (node["oldGestureType"].isNull) null else ReaderViewGestureType.parse(node["oldGestureType"])

            return ActiveGestureTypeChangedEngineEventData(
                    objectType = objectType,
                    type = type,
                    newGestureType = newGestureType,
                    oldGestureType = oldGestureType
            )
        }
    }

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The base fields are written first, and the gesture fields follow in the same object.
        super.serialize(generator)
        // A null type is written as an explicit null field, so both keys always appear, as parse
        // requires.
        if (newGestureType != null) {
            generator.writeFieldName("newGestureType")
            newGestureType.serialize(generator)
        } else {
            generator.writeNullField("newGestureType")
        }
        if (oldGestureType != null) {
            generator.writeFieldName("oldGestureType")
            oldGestureType.serialize(generator)
        } else {
            generator.writeNullField("oldGestureType")
        }
    }
}
