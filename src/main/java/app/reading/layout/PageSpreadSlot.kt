/*
 * Reads a page's spread slot from a JSON node by exact text match on each constant's value:
 * "center" gives CENTER, while "centre" throws IOException.
 */
package app.reading.layout

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Where a page sits in a two-page spread. */
enum class PageSpreadSlot(val value: String) {
    AUTO("auto"),
    LEFT("left"),
    RIGHT("right"),
    CENTER("center");

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): PageSpreadSlot =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for PageSpreadSlot: '$node'")
    }
}
