// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The kind of navigation the reader view performs. */
enum class NavigationAction(val value: String) {
    NONE("none"),
    CURRENT("current"),
    NEXT("next"),
    PREVIOUS("previous"),
    GOTO("goTo"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, NavigationAction> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): NavigationAction =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for NavigationAction: '$node'")
    }
}
