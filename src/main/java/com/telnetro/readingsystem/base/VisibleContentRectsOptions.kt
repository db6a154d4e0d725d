/*
 * Carries a single flag, includeNodeData, for requests for visible content rects, with JSON
 * conversion through Jackson. serialize writes the flag into an object the caller opened, and
 * parse reads it back.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class VisibleContentRectsOptions(val includeNodeData: Boolean = false) {

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("includeNodeData")
            generator.writeBoolean(includeNodeData)
        }
    }

    companion object {
        fun parse(node: ObjectNode): VisibleContentRectsOptions {
            val includeNodeData = run {
                val rawValue = node.get("includeNodeData")
                // A missing key gives the default false, so parse never throws on an empty object.
                if (rawValue == null) {
                    false
                } else {
                    val value = rawValue.asBoolean()
                    value
                }
            }

            return VisibleContentRectsOptions(includeNodeData)
        }

    }
}
