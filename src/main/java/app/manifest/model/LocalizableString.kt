package app.manifest.model

import app.model.TextDirection
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A manifest text value with its language and base direction. */
data class LocalizableString(
    val language: String? = null,
    val direction: TextDirection? = null,
    val value: String,
) {
    object LocalizableStringParser {
        /** "value" is required; an unknown direction is dropped. */
        fun fromJson(node: ObjectNode): LocalizableString =
            LocalizableString(
                language = node["language"]?.takeUnless { it.isNull }?.asText(),
                direction = node["direction"]?.takeUnless { it.isNull }?.asText()
                    ?.let { dir -> TextDirection.entries.firstOrNull { it.value == dir } },
                value = (node["value"] ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")).asText(),
            )
    }
}
