/*
 * Converts a metadata entry to and from Jackson JSON. writeJson writes its fields into an object
 * the caller has opened, and each refining entry goes into its own object through the same method.
 * parse reads that shape back from an ObjectNode, recursing the same way. A missing or null name
 * or id comes back as null, while malformed parts throw IOException.
 */
package metadata

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import scroll.LocalizableString
import scroll.LocalizableStringParser
import java.io.IOException

/**
 * One item of a publication's metadata (a title, an identifier, a language, ...): its text, the
 * id it carries in the package document, the manifest property it came from, and the entries
 * that refine it.
 */
data class MetadataEntry(
    val name: LocalizableString?,
    val id: String?,
    val linkProperties: LinkProperties?,
    val refinedBy: List<MetadataEntry>,
) {
    /** Writes fields only; the caller opens and closes the object. */
    fun writeJson(json: JsonGenerator) {
        // A null name is written as an explicit JSON null, which parse turns back into null rather
        // than rejecting.
        if (name != null) {
            json.writeFieldName("name")
            json.writeStartObject()
            name.writeTo(json)
            json.writeEndObject()
        } else {
            json.writeNullField("name")
        }
        // linkProperties, unlike name and id, is left out entirely when absent, and parse reads a
        // missing field as null.
        if (id != null) json.writeStringField("id", id) else json.writeNullField("id")
        if (linkProperties != null) {
            json.writeFieldName("linkProperties")
            json.writeStartObject()
            json.writeStringField("key", linkProperties.key)
            // subKey is written only when set, and parse treats a missing subKey and a null one
            // alike.
            linkProperties.subKey?.let { json.writeStringField("subKey", it) }
            json.writeEndObject()
        }
        json.writeFieldName("refinedBy")
        json.writeStartArray()
        // refinedBy is always written, as [] when empty. Children are written depth first, so
        // nesting of any depth round-trips through parse.
        refinedBy.forEach {
            json.writeStartObject()
            it.writeJson(json)
            json.writeEndObject()
        }
        json.writeEndArray()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): MetadataEntry {
            val nameNode = node.get("name")
            // Anything but missing, null or an object, for example a plain string "Title", throws
            // instead of being coerced.
            val name = when {
                nameNode == null || nameNode.isNull -> null
                nameNode is ObjectNode -> LocalizableStringParser.parse(nameNode)
                else -> throw IOException("JsonParser: Expected an object when parsing LocalizableString. Actual: $nameNode")
            }
            // asText turns any present non-null value into text, so a number 5 becomes "5".
            val id = node.get("id")?.takeUnless(JsonNode::isNull)?.asText()
            // A linkProperties value that is not an object, such as null or a string, counts as
            // absent. Inside an object, key is required.
            val linkProperties = (node.get("linkProperties") as? ObjectNode)?.let {
                LinkProperties(
                    it.get("key")?.asText() ?: throw IOException("JsonParser: Property missing when parsing LinkProperties: 'key'"),
                    it.get("subKey")?.takeUnless(JsonNode::isNull)?.asText(),
                )
            }
            // A missing refinedBy gives an empty list. Each element must be an object and is
            // parsed recursively.
            val refinedBy = node.get("refinedBy")?.map {
                if (it !is ObjectNode) throw IOException("JsonParser: Expected an object when parsing MetadataEntry. Actual: $it")
                parse(it)
            } ?: emptyList()
            return MetadataEntry(name, id, linkProperties, refinedBy)
        }
    }
}
