// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.contentpositiontimeline

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.databind.JsonNode

/**
 * One entry of a FetchTimelinePositions response: the position of one location, or the web
 * client's error for that location ({"result": n} or {"errorMessage": ..., "errorType": ...}).
 */
sealed class ContentPositionTimelinePositionResult {

    class Success(val result: Int) : ContentPositionTimelinePositionResult()

    class Error(val errorMessage: String, val errorType: String?) : ContentPositionTimelinePositionResult()

    companion object {
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun parse(node: JsonNode): ContentPositionTimelinePositionResult {
            val result = node["result"]
            return if (result != null && !result.isNull) {
                Success(result.asInt())
            } else {
                Error(node["errorMessage"]?.asText() ?: "", node["errorType"]?.takeUnless { it.isNull }?.asText())
            }
        }
    }
}
