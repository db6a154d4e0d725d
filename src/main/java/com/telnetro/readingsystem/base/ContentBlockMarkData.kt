/*
 * Reads and writes one mark as a pair of character offsets with a type and attributes. serialize
 * writes only fields into an object the caller opens and closes, which is how ContentBlockData
 * embeds each mark. parse requires all four keys and does not compare the two offsets with each
 * other.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

import scroll.AttributeData
import scroll.AttributeDataParser

data class ContentBlockMarkData(
    val attributes: List<AttributeData>,
    val endOffset: Int,
    val startOffset: Int,
    val type: ContentBlockMarkType
) {
    /**
     * Fields are written in alphabetical order, so endOffset precedes startOffset. Each attribute
     * is wrapped in its own object around the item writer.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("attributes")
        generator.writeStartArray()
        for (item in attributes) {
            generator.writeStartObject()
            item.writeTo(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()

        generator.writeFieldName("endOffset")
        generator.writeNumber(this.endOffset)

        generator.writeFieldName("startOffset")
        generator.writeNumber(this.startOffset)

        generator.writeFieldName("type")
        type.serialize(generator)
    }

    companion object {
        /**
         * Every key must be present or an IOException naming it is thrown. Attribute elements that
         * are not objects are rejected.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ContentBlockMarkData {
            // Parse attributes
            val parseAttributes = node.get("attributes")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'attributes'")
            val attributes = mutableListOf<AttributeData>()
            for (item in parseAttributes) {
                if (item !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: $item")
                }
                attributes.add(AttributeDataParser.parse(item))
            }


            // Parse endOffset
            val parseEndOffset = node.get("endOffset")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'endOffset'")
            // asInt turns non-numeric values into 0 instead of failing. For example, "endOffset":
            // "x" parses as 0.
            val endOffset = parseEndOffset.asInt()

            // Parse startOffset
            val parseStartOffset = node.get("startOffset")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'startOffset'")
            val startOffset = parseStartOffset.asInt()

            // Parse type
            val parseType = node.get("type")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockMarkData: 'type'")
            val type = ContentBlockMarkType.parse(parseType)

            return ContentBlockMarkData(
                attributes,
                endOffset,
                startOffset,
                type
            )
        }
    }
}
