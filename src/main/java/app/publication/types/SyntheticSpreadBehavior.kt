package app.publication.types

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** When two pages are shown side by side as a spread. */
enum class SyntheticSpreadBehavior(val value: String) {
    AUTO("auto"),
    NONE("none"),
    LANDSCAPE("landscape"),
    BOTH("both");

    companion object {
        @Throws(IOException::class)
        fun parse(node: JsonNode): SyntheticSpreadBehavior =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SyntheticSpreadBehavior: '$node'")
    }
}
