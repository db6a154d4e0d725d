/*
 * Holds a linked resource as read from manifest JSON and turns it into the model ManifestResource.
 * Deserializer.fromJson maps an ObjectNode field by field. It recurses into alternate entries and
 * hands description and name objects to LocalizableString.LocalizableStringParser.
 * toLinkedResource then copies every field across, converting alternates recursively, and keeps
 * rel values as read, without changing their case.
 */
package app.manifest

import app.manifest.model.LocalizableString
import app.manifest.model.ManifestResource
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Only url has no default; duration and url are var, so they can still be changed after parsing.
 */
data class WpLinkedResourceDataInternal(
    val alternate: ArrayList<WpLinkedResourceDataInternal>? = null,
    val description: LocalizableString? = null,
    var duration: String? = null,
    val encodingFormat: String? = null,
    val extraProperties: Map<String, String>? = null,
    val integrity: String? = null,
    val name: ArrayList<LocalizableString>? = null,
    val rel: ArrayList<String>? = null,
    val type: ArrayList<String>? = null,
    var url: String
) {
    /**
     * Arguments are passed by position, so their order must match the ManifestResource
     * constructor.
     */
    fun toLinkedResource(): ManifestResource =
        ManifestResource(
            alternate?.mapTo(ArrayList()) {
                it.toLinkedResource()
            },
            description,
            duration,
            encodingFormat,
            extraProperties,
            integrity,
            name,
            rel,
            type,
            url
        )

    object Deserializer {
        // An absent field stays null, except url, whose absence throws IOException. An alternate,
        // description or name entry that is not a JSON object also throws, so one bad nested link
        // fails the whole parse. rel and type take each element's asText, and extraProperties is
        // converted into a string map by a new ObjectMapper.
        fun fromJson(node: ObjectNode): WpLinkedResourceDataInternal =
            WpLinkedResourceDataInternal(
                alternate = node["alternate"]?.mapTo(ArrayList()) { jsonNode ->
                    if (jsonNode is ObjectNode) {
                        // Each alternate is parsed with these same rules, to any depth.
                        fromJson(jsonNode)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $jsonNode")
                    }
                },
                description = node["description"]?.let { jsonNode ->
                    if (jsonNode is ObjectNode) {
                        LocalizableString.LocalizableStringParser.fromJson(jsonNode)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $jsonNode")
                    }
                },
                duration = node["duration"]?.asText(),
                encodingFormat = node["encodingFormat"]?.asText(),
                extraProperties = node["extraProperties"]?.let { jsonNode ->
                    ObjectMapper().convertValue(
                        jsonNode,
                        object : TypeReference<Map<String, String>>() {}
                    ) ?: throw IOException("JsonParser: Expected a map when parsing extraProperties.")
                },
                integrity = node["integrity"]?.asText(),
                name = node["name"]?.mapTo(ArrayList()) { jsonNode ->
                    if (jsonNode is ObjectNode) {
                        LocalizableString.LocalizableStringParser.fromJson(jsonNode)
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $jsonNode")
                    }
                },
                rel = node["rel"]?.mapTo(ArrayList()) { jsonNode ->
                    jsonNode.asText()
                },
                type = node["type"]?.mapTo(ArrayList()) { jsonNode ->
                    jsonNode.asText()
                },
                url = (node["url"] ?: throw IOException("JsonParser: Property missing when parsing WpLinkedResourceDataInternal: 'url'")).asText()
            )
    }
}
