/*
 * Holds a manifest person or organisation and builds it from a Jackson object node. Optional
 * fields become null when their key is absent. A missing "name", or a name element that is not an
 * object, stops parsing with an IOException.
 */
package app.model

import app.manifest.model.LocalizableString
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A person or organisation of the manifest (author, readBy, publisher, ...). */
data class WpEntityData(
    val id: String?,
    val identifier: List<String>?,
    val name: List<LocalizableString>,
    val type: List<String>?,
    val url: String?,
    val extraProperties: Map<String, String>?,
) {
    object WpEntityDataParser {
        /** "name" is required (the decoder has already made a bare string into a name list). */
        fun fromJson(node: ObjectNode): WpEntityData =
            WpEntityData(
                id = node["id"]?.asText(),
                identifier = node["identifier"]?.map { it.asText() },
                name = (node["name"] ?: throw IOException("JsonParser: Property missing when parsing WpEntityData: 'name'")).map {
                    // Each element of the name list must be an object, so a plain string inside
                    // the list is rejected here.
                    if (it is ObjectNode) LocalizableString.LocalizableStringParser.fromJson(it)
                    else throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $it")
                },
                type = node["type"]?.map { it.asText() },
                url = node["url"]?.asText(),
                extraProperties = node["extraProperties"]?.let {
                    // Converts the extra properties object into a string map, using a new
                    // ObjectMapper on each call.
                    ObjectMapper().convertValue(it, object : TypeReference<Map<String, String>>() {})
                },
            )
    }
}
