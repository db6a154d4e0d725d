/*
 * Parses the reader's flow mode from a JSON text node.
 */
package app.publication.types

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Whether the reader shows pages or one scrolled document. */
enum class FlowMode(val value: String) {
    AUTO("auto"),
    PAGINATED("paginated"),
    SCROLLED("scrolled");

    companion object {
        /**
         * Matches the node's text exactly against each value; anything else throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): FlowMode =
            values().firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for FlowMode: '$node'")
    }
}
