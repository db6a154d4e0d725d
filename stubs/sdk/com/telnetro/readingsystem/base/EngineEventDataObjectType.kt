// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The data class an engine event is parsed into. */
enum class EngineEventDataObjectType(val value: String) {
    ACTIVE_GESTURE_TYPE_CHANGED_ENGINE_EVENT("activeGestureTypeChangedEngineEvent"),
    ENGINE_EVENT("engineEvent"),
    LICENSE_ENGINE_EVENT("licenseEngineEvent"),
    RENDERER_SCROLL_ENGINE_EVENT("rendererScrollEngineEvent"),
    SYNC_MEDIA_ERROR_ENGINE_EVENT("syncMediaErrorEngineEvent"),
    SYNC_MEDIA_SEGMENT_DURATION_CHANGED_EVENT("syncMediaSegmentDurationChangedEvent"),
    SYNC_MEDIA_WAITING_ENGINE_EVENT("syncMediaWaitingEngineEvent"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, EngineEventDataObjectType> by lazy { EngineEventDataObjectTypeValueMap.instance() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventDataObjectType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for EngineEventDataObjectType: '$node'")
    }
}
