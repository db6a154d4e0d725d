/*
 * Names the publication kind of a metadata block and reads it from a JSON node, rejecting any
 * unlisted value with an IOException.
 */
package app.metadata

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Which kind of publication a metadata block describes. */
enum class MetadataSource(val value: String) {
    EPUB_PUBLICATION_METADATA("epub"),
    PDF_PUBLICATION_METADATA("pdf"),
    WP_PUBLICATION_METADATA("wp");

    companion object {
        /**
         * The node's text must equal a value exactly and in case, so a differently cased kind
         * fails.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): MetadataSource =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for MetadataSource: '$node'")
    }
}
