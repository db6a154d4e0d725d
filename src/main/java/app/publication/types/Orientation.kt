/*
 * Reads a preferred orientation from a JSON node: its text must equal a constant's value exactly,
 * so "portrait" gives PORTRAIT, while "Portrait" throws IOException.
 */
package app.publication.types

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The screen orientation a publication prefers. */
enum class Orientation(val value: String) {
    AUTO("auto"),
    LANDSCAPE("landscape"),
    PORTRAIT("portrait");

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): Orientation =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for Orientation: '$node'")
    }
}
