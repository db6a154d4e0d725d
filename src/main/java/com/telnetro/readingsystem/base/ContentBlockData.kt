/*
 * Converts a tree of content blocks to and from Jackson JSON. serialize writes only the fields of
 * an object that the caller opens and closes, and it recurses into children. It hands attributes,
 * marks, class and type to their own writers, and wraps each array element in its own object.
 * parse reads an ObjectNode back in the same shape and rebuilds the children by recursion. Every
 * property must be present as a key, so the two nullable fields are written as explicit JSON null
 * rather than left out.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

import scroll.AttributeData
import scroll.AttributeDataParser

data class ContentBlockData(
    val attributes: List<AttributeData>,
    val blockClass: ContentBlockClass,
    val blockType: ContentBlockDataBlockType,
    val children: List<ContentBlockData>,
    val id: Int,
    val marks: List<ContentBlockMarkData>,
    val parentId: Int?,
    val resourceHrefs: List<String>?,
    val textContent: String
) {
    /**
     * Emits field-value pairs into an object the caller has already started, and the caller must
     * also close it. Each array element is wrapped here in writeStartObject and writeEndObject,
     * and the item writer runs between those calls.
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

        generator.writeFieldName("blockClass")
        blockClass.serialize(generator)

        generator.writeFieldName("blockType")
        blockType.serialize(generator)

        generator.writeFieldName("children")
        generator.writeStartArray()
        for (item in children) {
            generator.writeStartObject()
            // Recursion follows the tree, so nesting in the JSON is as deep as the block tree.
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()

        generator.writeFieldName("id")
        generator.writeNumber(this.id)

        generator.writeFieldName("marks")
        generator.writeStartArray()
        for (item in marks) {
            generator.writeStartObject()
            item.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()

        // A null parentId becomes an explicit JSON null rather than a missing key, because parse
        // throws when the key is absent.
        if (parentId != null) {
            generator.writeFieldName("parentId")
            generator.writeNumber(parentId)
        } else {
            generator.writeNullField("parentId")
        }

        // Null and empty are kept apart: null is written as JSON null, and an empty list is
        // written as [].
        if (resourceHrefs != null) {
            generator.writeFieldName("resourceHrefs")
            generator.writeStartArray()
            for (item in resourceHrefs) {
                generator.writeString(item)
            }
            generator.writeEndArray()
        } else {
            generator.writeNullField("resourceHrefs")
        }

        generator.writeFieldName("textContent")
        generator.writeString(textContent)
    }

    companion object {
        /**
         * Each property is looked up with node.get, and a missing key throws an IOException naming
         * it. Keys not listed here are ignored. The first failure, including one deep inside a
         * child, ends the whole parse.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ContentBlockData {
            // Parse attributes
            val parseAttributes = node.get("attributes")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'attributes'")
            val attributes = mutableListOf<AttributeData>()
            // Jackson iterates an object node's values and nothing for a scalar, so a non-array
            // value is not rejected here. Only a non-object element raises the error below.
            for (item in parseAttributes) {
                if (item !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: $item")
                }
                attributes.add(AttributeDataParser.parse(item))
            }


            // Parse blockClass
            val parseBlockClass = node.get("blockClass")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'blockClass'")
            val blockClass = ContentBlockClass.parse(parseBlockClass)

            // Parse blockType
            val parseBlockType = node.get("blockType")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'blockType'")
            val blockType = ContentBlockDataBlockType.parse(parseBlockType)

            // Parse children
            val parseChildren = node.get("children")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'children'")
            val children = mutableListOf<ContentBlockData>()
            for (item in parseChildren) {
                if (item !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ContentBlockData. Actual: $item")
                }
                // Children are parsed by the same method, so a malformed node at any depth fails
                // the parent.
                children.add(parse(item))
            }


            // Parse id
            val parseId = node.get("id")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'id'")
            // asInt does not throw on wrong types. For example, "id": "abc" and "id": null both
            // yield 0, and "id": "7" yields 7.
            val id = parseId.asInt()

            // Parse marks
            val parseMarks = node.get("marks")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'marks'")
            val marks = mutableListOf<ContentBlockMarkData>()
            for (item in parseMarks) {
                if (item !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ContentBlockMarkData. Actual: $item")
                }
                marks.add(ContentBlockMarkData.parse(item))
            }


            // Parse parentId
            val parseParentId = node.get("parentId")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'parentId'")
            // Absence has already thrown, so this only separates an explicit JSON null from a
            // number.
            val parentId = if (parseParentId.isNull) {
                null
            } else {
                parseParentId.asInt()
            }

            // Parse resourceHrefs
            val parseResourceHrefs = node.get("resourceHrefs")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'resourceHrefs'")
            val resourceHrefs = if (parseResourceHrefs.isNull) {
                null
            } else {
                mutableListOf<String>().apply {
                    for (item in parseResourceHrefs) {
                        // asText gives the textual form of non-string elements, so a number 5
                        // becomes "5".
                        add(item.asText())
                    }
                }
            }

            // Parse textContent
            val parseTextContent = node.get("textContent")
                ?: throw IOException("JsonParser: Property missing when parsing ContentBlockData: 'textContent'")
            // For a JSON null value, Jackson's asText returns the text "null" rather than
            // throwing.
            val textContent = parseTextContent.asText()

            return ContentBlockData(
                attributes,
                blockClass,
                blockType,
                children,
                id,
                marks,
                parentId,
                resourceHrefs,
                textContent
            )
        }
    }
}
