/*
 * Reads the page progression direction from a JSON node by matching the node's text exactly
 * against each constant's value.
 */
package app.publication.types

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The direction pages follow one another in. */
enum class PageProgressionDirection(val value: String) {
    AUTO("auto"),
    LTR("ltr"),
    RTL("rtl");

    companion object {
        /**
         * "rtl" gives RTL; any other text, such as "RTL", throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): PageProgressionDirection =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PageProgressionDirection: '$node'")
    }
}
