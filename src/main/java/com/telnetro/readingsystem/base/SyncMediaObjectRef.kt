/*
 * Holds one type value and moves it to and from Jackson JSON. serialize writes a "type" field into
 * an object the caller has already opened, and parse reads that field back, throwing IOException
 * when "type" is absent.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public open class SyncMediaObjectRef public constructor(
    public val type: SyncMediaObjectRefType,
) {
    public open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    public companion object {
        public fun parse(node: ObjectNode): SyncMediaObjectRef {
            val type: SyncMediaObjectRefType
            node.get("type").let {
                if (it == null) {
                    throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaObjectRef: 'type'")
                } else {
                    type = SyncMediaObjectRefType.parse(it)
                }
            }
            return SyncMediaObjectRef(type)
        }
    }
}
