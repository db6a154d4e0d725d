/*
 * Reads and writes a position in content. The position is a block id, a document index, and a
 * character offset and length within that block, plus an anchor point. serialize writes only the
 * fields into an object the caller opens and closes. parse reads them back from an ObjectNode and
 * requires all five keys.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class ContentBlockTargetData(
    val anchorPoint: ContentBlockTargetAnchorPoint,
    val charLength: Int,
    val charOffset: Int,
    val contentBlockId: Int,
    val readerDocumentIndexInSpine: Int
) {
    /**
     * Writes fields in alphabetical order. The anchor point delegates to its own writer, and the
     * four integers are written as JSON numbers.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("anchorPoint")
        anchorPoint.serialize(generator)

        generator.writeFieldName("charLength")
        generator.writeNumber(this.charLength)

        generator.writeFieldName("charOffset")
        generator.writeNumber(this.charOffset)

        generator.writeFieldName("contentBlockId")
        generator.writeNumber(this.contentBlockId)

        generator.writeFieldName("readerDocumentIndexInSpine")
        generator.writeNumber(this.readerDocumentIndexInSpine)
    }

    companion object {
        /**
         * A missing key throws an IOException naming it. Values of the wrong type are not
         * rejected, because the integer fields go through asInt.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ContentBlockTargetData {
            // Parse anchorPoint
            val parseAnchorPoint = node.get("anchorPoint")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'anchorPoint'")
            val anchorPoint = ContentBlockTargetAnchorPoint.parse(parseAnchorPoint)

            // Parse charLength
            val parseCharLength = node.get("charLength")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'charLength'")
            // asInt yields 0 for non-numeric input. For example, "charLength": "ten" parses as 0,
            // while "charLength": "10" parses as 10.
            val charLength = parseCharLength.asInt()

            // Parse charOffset
            val parseCharOffset = node.get("charOffset")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'charOffset'")
            val charOffset = parseCharOffset.asInt()

            // Parse contentBlockId
            val parseContentBlockId = node.get("contentBlockId")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'contentBlockId'")
            val contentBlockId = parseContentBlockId.asInt()

            // Parse readerDocumentIndexInSpine
            val parseReaderDocumentIndexInSpine = node.get("readerDocumentIndexInSpine")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockTargetData: 'readerDocumentIndexInSpine'")
            val readerDocumentIndexInSpine = parseReaderDocumentIndexInSpine.asInt()

            // Arguments are passed by position in the declared property order, so reordering the
            // properties would silently swap same-typed integers.
            return ContentBlockTargetData(
                anchorPoint,
                charLength,
                charOffset,
                contentBlockId,
                readerDocumentIndexInSpine
            )
        }
    }
}
