/*
 * Holds optional pan and scale limits plus settings for removing a view transform, and converts
 * them to and from JSON with Jackson. serialize writes only field names and values into an object
 * the caller has already opened, so the caller brackets it with writeStartObject and
 * writeEndObject. parse reads the fields back from an ObjectNode, mapping absent or JSON-null
 * limits to null and filling an absent duration or flag with the constructor defaults of 300 and
 * true.
 */
package com.telnetro.readingsystem.base

public data class ReaderViewTransformManagerOptions(
    val maxPanOffsetHorizontal: scroll.Length? = null,
    val maxPanOffsetVertical: scroll.Length? = null,
    val maxScaleFactor: Double? = null,
    val removeTransformAnimationDurationMs: Int = 300,
    val removeTransformOnNavigation: Boolean = true,
) {

    /**
     * Fields are written in a fixed order, and each Length gets its own nested object opened and
     * closed here, so the Length's serialize call writes into that object.
     */
    public fun serialize(generator: com.fasterxml.jackson.core.JsonGenerator) {
        if (this.maxPanOffsetHorizontal != null) {
            generator.writeFieldName("maxPanOffsetHorizontal")
            generator.writeStartObject()
            this.maxPanOffsetHorizontal.serialize(generator)
            generator.writeEndObject()
        } else {
            // A null limit is written as an explicit JSON null rather than left out, and parse
            // turns both null and a missing field back into null.
            generator.writeNullField("maxPanOffsetHorizontal")
        }

        if (this.maxPanOffsetVertical != null) {
            generator.writeFieldName("maxPanOffsetVertical")
            generator.writeStartObject()
            this.maxPanOffsetVertical.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("maxPanOffsetVertical")
        }

        if (this.maxScaleFactor != null) {
            generator.writeFieldName("maxScaleFactor")
            generator.writeNumber(this.maxScaleFactor)
        } else {
            generator.writeNullField("maxScaleFactor")
        }

        // The two non-null fields are always written, so every serialized object carries all five
        // field names.
        generator.writeFieldName("removeTransformAnimationDurationMs")
        generator.writeNumber(this.removeTransformAnimationDurationMs)

        generator.writeFieldName("removeTransformOnNavigation")
        generator.writeBoolean(this.removeTransformOnNavigation)
    }

    public companion object {
        public fun parse(node: com.fasterxml.jackson.databind.node.ObjectNode): ReaderViewTransformManagerOptions {
            // A missing duration or flag falls back to 300 or true, but a JSON null there reaches
            // asInt or asBoolean, which Jackson turns into 0 or false.
            return ReaderViewTransformManagerOptions(
                maxPanOffsetHorizontal = node.get("maxPanOffsetHorizontal")
                    .let { if (it == null || it.isNull) null else {
                        // A limit that is present but not an object, such as a bare number, raises
                        // IOException; inside the object both 'value' and 'unit' must exist, and
                        // 'value' is read with asDouble.
                        if (it !is com.fasterxml.jackson.databind.node.ObjectNode) { throw java.io.IOException(scroll.JsonParseMessages.message("JsonParser: Expected an object when parsing Length. Actual: ", it)) }
                        val lengthNode = it
                        scroll.Length(
                            value = lengthNode.get("value").let{ it ?: throw java.io.IOException("JsonParser: Property missing when parsing Length: 'value'") }.asDouble(),
                            unit = scroll.LengthUnit.parse(lengthNode.get("unit").let{ it ?: throw java.io.IOException("JsonParser: Property missing when parsing Length: 'unit'") })
                        )
                    } },
                maxPanOffsetVertical = node.get("maxPanOffsetVertical")
                    .let { if (it == null || it.isNull) null else {
                        // The vertical limit follows the same rules as the horizontal one.
                        if (it !is com.fasterxml.jackson.databind.node.ObjectNode) { throw java.io.IOException(scroll.JsonParseMessages.message("JsonParser: Expected an object when parsing Length. Actual: ", it)) }
                        val lengthNode = it
                        scroll.Length(
                            value = lengthNode.get("value").let{ it ?: throw java.io.IOException("JsonParser: Property missing when parsing Length: 'value'") }.asDouble(),
                            unit = scroll.LengthUnit.parse(lengthNode.get("unit").let{ it ?: throw java.io.IOException("JsonParser: Property missing when parsing Length: 'unit'") })
                        )
                    } },
                maxScaleFactor = node.get("maxScaleFactor")
                    .let { if (it == null || it.isNull) null else it.asDouble() },
                removeTransformAnimationDurationMs = node.get("removeTransformAnimationDurationMs")
                    .let { if (it == null) 300 else it.asInt() },
                removeTransformOnNavigation = node.get("removeTransformOnNavigation")
                    .let { if (it == null) true else it.asBoolean() }
            )
        }
    }
}
