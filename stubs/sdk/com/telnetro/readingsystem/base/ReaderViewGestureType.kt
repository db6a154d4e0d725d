// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The touch gestures a reader view recognises (Reading-system SDK type, written from its callers). */
enum class ReaderViewGestureType(val value: String) {
    PAN("pan"),
    PINCH_ZOOM("pinchZoom"),
    SWIPE_NAVIGATION("swipeNavigation"),
    SELECTION("selection"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, ReaderViewGestureType> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewGestureType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ReaderViewGestureType: '$node'")
    }
}
